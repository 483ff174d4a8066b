// Stands in for the support-chat SDK core.
package com.helpshift.user;

public class UserStore {
    private final UserSync sync = new UserSync();
    private User activeUser;

    public UserSync getUserSync() {
        return sync;
    }

    public boolean activateUser(User user) {
        activeUser = user;
        return true;
    }

    public User getActiveUser() {
        return activeUser;
    }

    public void logoutActiveUser() {
        activeUser = null;
    }
}
