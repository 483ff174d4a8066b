// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.messages;

import com.helpshift.support.adapters.MessageType;

public class SystemPublishIdMessage extends ConversationEvent {
    public boolean hasExtraTopMargin;

    public SystemPublishIdMessage(String publishId) {
        super(MessageType.SYSTEM_PUBLISH_ID, publishId);
    }
}
