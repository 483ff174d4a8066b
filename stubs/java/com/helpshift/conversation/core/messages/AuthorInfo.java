// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.messages;

public class AuthorInfo {
    public boolean roundedBubble;
    public boolean dateVisible = true;

    public final boolean isRoundedBubble() {
        return roundedBubble;
    }

    public final boolean isDateVisible() {
        return dateVisible;
    }
}
