// Stands in for the support-chat SDK core.
package com.helpshift.user;

public class UserSync {
    UserSyncState state = UserSyncState.NOT_STARTED;

    public UserSyncState getState() {
        return state;
    }

    public void start() {
        state = UserSyncState.COMPLETED;
    }
}
