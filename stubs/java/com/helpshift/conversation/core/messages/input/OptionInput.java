// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.messages.input;

import java.util.ArrayList;
import java.util.List;

public class OptionInput {
    public final List<Option> options = new ArrayList<>();

    public static class Option {
        public final String title;

        public Option(String title) {
            this.title = title;
        }
    }
}
