// Stands in for the support-chat SDK core.
package com.helpshift.conversation.state;

public enum MessageState {
    NEW,
    IN_PROGRESS,
    COMPLETED_ISSUE_CREATED,
    RESOLVED,
    REJECTED
}
