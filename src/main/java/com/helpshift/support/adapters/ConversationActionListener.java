/*
 * Declares callbacks for actions on conversation items, plus onStart and onStop; which of them
 * fire and what they do depends on the implementer. It repeats several signatures from
 * BaseMessageAdapter.MessageActionListener, adds onItemAction, onMessageSelected, onStart and
 * onStop, and has no retry or suggestion callback.
 */
package com.helpshift.support.adapters;

import android.view.ContextMenu;

import com.helpshift.conversation.core.messages.AttachmentMessage;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.conversation.core.messages.ImageMessage;
import com.helpshift.conversation.core.messages.OptionInputMessage;
import com.helpshift.conversation.core.messages.RequestAppReviewMessage;
import com.helpshift.conversation.core.messages.RequestScreenshotMessage;
import com.helpshift.conversation.core.messages.ScreenshotMessage;
import com.helpshift.conversation.core.messages.input.OptionInput;

public interface ConversationActionListener {
    void onItemAction(int viewId, String comment);
    void onContextMenuCreated(ContextMenu menu, String content);
    void onOptionSelected(AttachmentMessage optionsMessage);
    void onActionSelected(ImageMessage messageInfo);
    void onMessageSelected(ConversationEvent message);
    void onMessageEdited(ConversationEvent message, String oldContent, String newContent);
    /**
     * selectionSuccessful tells the implementer whether choosing the answer succeeded, alongside
     * the message and the chosen option.
     */
    void onItemChosen(OptionInputMessage message, OptionInput.Option answer, boolean selectionSuccessful);
    void onReviewRequested(RequestAppReviewMessage message);
    void onStart();
    void onStop();
    void onAttachmentClicked(RequestScreenshotMessage message);
    void onScreenshotClicked(ScreenshotMessage message);
    void onLinkClicked(String url, ConversationEvent message);
}
