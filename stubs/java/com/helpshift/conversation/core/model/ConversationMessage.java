// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.model;

import com.helpshift.conversation.core.ConversationDataSource;
import com.helpshift.conversation.state.MessageState;

import java.util.ArrayList;
import java.util.List;

public class ConversationMessage {
    public long localId;
    public Long userId;
    public String serverId;
    public String preIssueServerId;
    public String publishId;
    public String issueType;
    public String body;
    public long createdAt;
    public boolean agentReply;
    public boolean redacted;
    public MessageState state = MessageState.NEW;
    public final List<Entry> messages = new ArrayList<>();
    public ConversationDataSource listener;

    public final boolean isRedacted() {
        return redacted;
    }

    public static class Entry {
        public String text;
    }
}
