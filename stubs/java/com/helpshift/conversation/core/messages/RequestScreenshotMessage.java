// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.messages;

import com.helpshift.support.adapters.MessageType;

public class RequestScreenshotMessage extends ConversationEvent {
    public boolean isAnswered;
    public boolean attachButtonClickable = true;

    public RequestScreenshotMessage(String body) {
        super(MessageType.ADMIN_REQUEST_ATTACHMENT, body);
    }

    public final boolean isAttachButtonClickable() {
        return attachButtonClickable && !isAnswered;
    }
}
