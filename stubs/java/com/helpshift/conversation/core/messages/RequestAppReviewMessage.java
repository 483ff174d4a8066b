// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.messages;

import com.helpshift.support.adapters.MessageType;

public class RequestAppReviewMessage extends ConversationEvent {
    public boolean isAnswered;
    public boolean isButtonClickable = true;

    public RequestAppReviewMessage(String body) {
        super(MessageType.REQUESTED_APP_REVIEW, body);
    }
}
