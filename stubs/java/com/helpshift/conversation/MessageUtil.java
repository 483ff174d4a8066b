// Stands in for the support-chat SDK core.
package com.helpshift.conversation;

import com.helpshift.conversation.state.MessageState;

public final class MessageUtil {
    public static boolean isCompleted(MessageState state) {
        return state == MessageState.COMPLETED_ISSUE_CREATED || state == MessageState.RESOLVED || state == MessageState.REJECTED;
    }
}
