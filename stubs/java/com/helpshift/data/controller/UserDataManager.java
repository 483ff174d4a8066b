// Stands in for the support-chat SDK core.
package com.helpshift.data.controller;

import com.helpshift.user.User;

public class UserDataManager {
    private final UserDataController controller = new UserDataController();
    public User user;

    public UserDataController getController() {
        return controller;
    }

    public void switchUser(User user) {
        this.user = user;
    }
}
