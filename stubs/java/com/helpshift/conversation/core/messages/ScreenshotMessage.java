// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.messages;

import com.helpshift.support.adapters.MessageType;

public class ScreenshotMessage extends ConversationEvent {
    public enum State { SENDING, SENT, UNSENT_RETRYABLE, UNSENT_NOT_RETRYABLE }

    public State state = State.SENDING;
    public String filePath;

    public ScreenshotMessage(String filePath) {
        super(MessageType.USER_SCREENSHOT_ATTACHMENT, null);
        this.filePath = filePath;
    }

    public final String getFilePath() {
        return filePath;
    }
}
