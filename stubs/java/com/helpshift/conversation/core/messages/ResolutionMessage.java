// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.messages;

import com.helpshift.support.adapters.MessageType;

public class ResolutionMessage extends ConversationEvent {
    public ResolutionMessage(String body) {
        super(MessageType.CONFIRMATION_REJECTED, body);
    }
}
