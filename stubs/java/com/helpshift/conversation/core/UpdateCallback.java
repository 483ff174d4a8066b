// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core;

public interface UpdateCallback {
    void onUpdated(com.helpshift.conversation.core.model.ConversationMessage message);
}
