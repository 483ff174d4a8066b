// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.messages;

import com.helpshift.support.adapters.MessageType;

public class ConversationEvent {
    public final MessageType type;
    public String body;
    public String authorName;
    public String displayDate;
    public AuthorInfo authorInfo = new AuthorInfo();

    public ConversationEvent(MessageType type, String body) {
        this.type = type;
        this.body = body;
    }

    public final String getBody() {
        return body;
    }

    public final String getAuthorName() {
        return authorName;
    }

    public final String getDisplayDate() {
        return displayDate;
    }

    public final AuthorInfo getAuthorInfo() {
        return authorInfo;
    }
}
