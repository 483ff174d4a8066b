// Stands in for the support-chat SDK core.
package com.helpshift.common.core;

import com.helpshift.data.controller.UserDataManager;
import com.helpshift.network.connectivity.ConnectivityChecker;
import com.helpshift.user.LogoutHandler;

public class PlatformContext {
    public final ConnectivityChecker connectivity = new ConnectivityChecker();
    public final UserDataManager userDataManager = new UserDataManager();
    public LogoutHandler logoutHandler;
}
