// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.messages;

import com.helpshift.conversation.core.messages.input.OptionInput;
import com.helpshift.support.adapters.MessageType;

public class OptionInputMessage extends ConversationEvent {
    public final OptionInput input;

    public OptionInputMessage(String body, OptionInput input) {
        super(MessageType.USER_SELECTABLE_OPTION, body);
        this.input = input;
    }
}
