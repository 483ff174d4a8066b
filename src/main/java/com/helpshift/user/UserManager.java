/*
 * Coordinates user lifecycle steps across the core API, the platform's user data controller and
 * local storage. saveUser activates a user and, only when activation reports true, records its id
 * and switches the data layer to that user. logout tears down local data, logs the user out,
 * starts a fresh session, and then announces the logout.
 */
package com.helpshift.user;

import com.helpshift.CoreApi;
import com.helpshift.common.core.PlatformContext;
import com.helpshift.common.core.events.UserEvent;
import com.helpshift.common.platform.Storage;
import com.helpshift.data.controller.UserDataController;
import com.helpshift.logging.model.LogExtra;
import com.helpshift.util.LogUtil;

public class UserManager {

    public CoreApi sdk;

    public PlatformContext platform;

    private Storage storage;

    public UserManager(CoreApi sdk, PlatformContext platform, Storage storage) {
        this.sdk = sdk;
        this.platform = platform;
        this.storage = storage;
    }

    public void clearLocalData() {
        UserDataController controller = platform.userDataManager.getController();
        controller.clearUserData();
        controller.poller.stop();
    }

    /**
     * Reinitializes the controller, then resumes polling if user sync has already completed;
     * otherwise it starts the sync instead of polling.
     */
    public void startSession() {
        UserDataController controller = platform.userDataManager.getController();
        controller.initialize();
        UserSync sync = sdk.getUserStore().getUserSync();
        if (UserSyncState.COMPLETED == sync.getState()) {
            controller.poller.start(false);
        } else {
            sync.start();
        }
    }

    public boolean saveUser(User user) {
        boolean isCurrentUser = sdk.getUserStore().activateUser(user);
        if (isCurrentUser) {
            storage.getActiveUserStore().setUserId(user.id);
            platform.userDataManager.switchUser(user);
        }
        return isCurrentUser;
    }

    /**
     * Returns false and changes nothing while an SDK session is active. If an active user exists
     * but is not logged in, it returns true with no work done. Otherwise clearLocalData runs
     * before logoutActiveUser so the outgoing user's data and poller are torn down, and
     * startSession runs afterwards so the controller is set up for the new active user.
     */
    public final boolean logout() {
        if (sdk.isSessionActive()) {
            LogUtil.warn("Helpshift_ULoginM", "Logout should be called before starting a Helpshift session",
                    (Throwable) null, (LogExtra[]) null);
            return false;
        } else {
            UserStore userStore = sdk.getUserStore();
            User currentUser = userStore.getActiveUser();
            if (currentUser != null && !currentUser.isLoggedIn) {
                return true;
            } else {
                clearLocalData();
                userStore.logoutActiveUser();
                startSession();
                broadcastLogout();
                platform.logoutHandler.onLogout();
                return true;
            }
        }
    }

    public void broadcastLogout() {
        storage.getEventDispatcher().dispatch(UserEvent.LOGOUT);
    }
}
