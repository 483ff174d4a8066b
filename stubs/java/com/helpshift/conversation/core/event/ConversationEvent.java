// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.event;

public enum ConversationEvent {
    MESSAGES_LOADED,
    STATE_CHANGED
}
