// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core;

import com.helpshift.conversation.MessageUtil;
import com.helpshift.conversation.core.model.ConversationMessage;
import com.helpshift.conversation.state.MessageState;

import java.util.ArrayList;
import java.util.List;

public class MessageDispatcher {
    public final List<ConversationMessage> saved = new ArrayList<>();

    public static boolean canSelectFirstOption(ConversationMessage last) {
        return last != null && !last.isRedacted() && !MessageUtil.isCompleted(last.state);
    }

    public void mergeMessageUpdate(ConversationMessage last, ConversationMessage update, boolean notify, UpdateCallback callback) {
        if (update.state != null) {
            last.state = update.state;
        }
        last.messages.addAll(update.messages);
        if (notify && callback != null) {
            callback.onUpdated(last);
        }
    }

    public void mergeIssueUpdate(ConversationMessage last, ConversationMessage update, boolean notify, UpdateCallback callback) {
        if (update.issueType != null) {
            last.issueType = update.issueType;
        }
        if (update.serverId != null) {
            last.serverId = update.serverId;
        }
        if (update.publishId != null) {
            last.publishId = update.publishId;
        }
        mergeMessageUpdate(last, update, notify, callback);
    }

    public boolean selectOption(ConversationMessage last, int index, String message, boolean isCustomInput) {
        if (last == null || last.isRedacted() || index < 0) {
            return false;
        }
        ConversationMessage.Entry entry = new ConversationMessage.Entry();
        entry.text = message;
        last.messages.add(entry);
        last.state = MessageState.IN_PROGRESS;
        return true;
    }

    public void saveConversation(ConversationMessage conversation) {
        if (!saved.contains(conversation)) {
            saved.add(conversation);
        }
    }

    public void prepareMessages(ConversationMessage conversation, List<ConversationMessage.Entry> messages, boolean selectFirstOption) {
        if (selectFirstOption && !messages.isEmpty()) {
            conversation.body = messages.get(0).text;
        }
    }
}
