// Stands in for the support-chat SDK core.
package com.helpshift.user;

public enum UserSyncState {
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETED
}
