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

    public PlatformContext dataManager;

    private Storage storage;

    public UserManager(CoreApi sdk, PlatformContext dataManager, Storage storage) {
        this.sdk = sdk;
        this.dataManager = dataManager;
        this.storage = storage;
    }

    public void clearLocalData() {
        UserDataController ds = dataManager.userDataManager.getController();
        ds.clearUserData();
        // User data is cleared before the poller is stopped.
        ds.poller.stop();
    }

    public void startSession() {
        UserDataController ds = dataManager.userDataManager.getController();
        ds.initialize();
        UserSync sync = sdk.getUserStore().getUserSync();
        // The poller starts only once user sync has completed; otherwise sync is started and the
        // poller is not started here.
        if (UserSyncState.COMPLETED == sync.getState()) {
            ds.poller.start(false);
        } else {
            sync.start();
        }
    }

    /**
     * The active user id is stored and user data switched only when activateUser reports this user
     * as current.
     */
    public boolean saveUser(User user) {
        boolean isCurrentUser = sdk.getUserStore().activateUser(user);
        if (isCurrentUser) {
            storage.getActiveUserStore().setUserId(user.id);
            dataManager.userDataManager.switchUser(user);
        }
        return isCurrentUser;
    }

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
                // Local data is cleared before the active user is logged out. startSession then
                // runs on the user store's state after logout, and listeners and the logout
                // handler are told last.
                clearLocalData();
                userStore.logoutActiveUser();
                startSession();
                broadcastLogout();
                dataManager.logoutHandler.onLogout();
                return true;
            }
        }
    }

    public void broadcastLogout() {
        storage.getEventDispatcher().dispatch(UserEvent.LOGOUT);
    }
}
