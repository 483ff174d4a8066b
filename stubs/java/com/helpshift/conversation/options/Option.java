// Stands in for the support-chat SDK core.
package com.helpshift.conversation.options;

public class Option {
    public final String title;

    public Option(String title) {
        this.title = title;
    }
}
