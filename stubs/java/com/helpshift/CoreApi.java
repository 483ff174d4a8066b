// Stands in for the support-chat SDK core.
package com.helpshift;

import android.content.Context;

import com.helpshift.user.UserStore;

public class CoreApi {
    private final UserStore userStore;
    public boolean sessionActive;

    public CoreApi(Context context) {
        userStore = new UserStore(context);
    }

    public UserStore getUserStore() {
        return userStore;
    }

    public boolean isSessionActive() {
        return sessionActive;
    }
}
