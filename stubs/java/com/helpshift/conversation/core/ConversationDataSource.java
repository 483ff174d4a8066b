// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core;

import com.helpshift.conversation.state.MessageState;

public interface ConversationDataSource {
    void onStateChanged(MessageState state);
}
