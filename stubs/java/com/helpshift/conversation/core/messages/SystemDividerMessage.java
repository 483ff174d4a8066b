// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.messages;

import com.helpshift.support.adapters.MessageType;

public class SystemDividerMessage extends ConversationEvent {
    public boolean isConversationClosed;

    public SystemDividerMessage(boolean closed) {
        super(MessageType.SYSTEM_DIVIDER, null);
        this.isConversationClosed = closed;
    }
}
