// Stands in for the support-chat SDK core.
package com.helpshift.conversation.store;

import com.helpshift.conversation.core.ConversationPair;
import com.helpshift.conversation.core.model.ConversationMessage;

import java.util.List;

public class ConversationStore {

    public boolean isReady() {
        return true;
    }

    public void loadMessages(ConversationPair key, StoreListener listener) {
        listener.onRequestCompleted();
    }

    public interface StoreListener {
        void onMessagesLoaded(List<ConversationMessage> messages, boolean hasMore);

        void onRequestCancelled();

        void onRequestCompleted();
    }
}
