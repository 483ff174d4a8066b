// Stands in for the support-chat SDK core.
package com.helpshift.conversation.ui;

import com.helpshift.conversation.core.model.ConversationMessage;
import com.helpshift.conversation.state.MessageState;

import java.util.List;

public interface ConversationView {
    boolean isBusy();

    void notifyMessagesChanged();

    void onStateChanged(MessageState state);

    void setLoading(boolean loading);

    void hideLoading();

    void showMessages(List<ConversationMessage> messages, boolean hasMore);

    void onLoadCancelled();

    void onLoadCompleted();
}
