// Stands in for the support-chat SDK core.
package com.helpshift.support.adapters;

public enum MessageType {
    ADMIN_TEXT_MESSAGE(1),
    USER_TEXT_MESSAGE(2),
    USER_SCREENSHOT_ATTACHMENT(3),
    ADMIN_ATTACHMENT_IMAGE(4),
    ADMIN_ATTACHMENT_GENERIC(5),
    REQUESTED_APP_REVIEW(6),
    CONFIRMATION_REJECTED(7),
    ADMIN_REQUEST_ATTACHMENT(8),
    REQUEST_FOR_REOPEN(9),
    ADMIN_SUGGESTIONS_LIST(10),
    USER_SELECTABLE_OPTION(11),
    SYSTEM_DATE(12),
    SYSTEM_DIVIDER(13),
    SYSTEM_PUBLISH_ID(14),
    ADMIN_REDACTED_MESSAGE(15),
    USER_REDACTED_MESSAGE(16),
    SYSTEM_CONVERSATION_REDACTED_MESSAGE(17);

    public final int viewType;

    MessageType(int viewType) {
        this.viewType = viewType;
    }
}
