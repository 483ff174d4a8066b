// Stands in for the support-chat SDK core.
package com.helpshift;

import com.helpshift.user.UserStore;

public class CoreApi {
    private final UserStore userStore = new UserStore();
    public boolean sessionActive;

    public UserStore getUserStore() {
        return userStore;
    }

    public boolean isSessionActive() {
        return sessionActive;
    }
}
