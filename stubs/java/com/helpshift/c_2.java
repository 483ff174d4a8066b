// Stands in for the support-chat SDK core.
package com.helpshift;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.helpshift.common.core.PlatformContext;
import com.helpshift.common.platform.Storage;
import com.helpshift.user.LogoutHandler;
import com.helpshift.user.User;
import com.helpshift.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_2 {
    public static Object a;

    static boolean installed;
    static String apiKey;
    static String domain;
    static String appId;
    static final Map<String, Object> config = new HashMap<>();
    static String pushToken;
    static final List<Intent> pushes = new ArrayList<>();
    public static UserManager userManager;

    public static void a(Application application, String key, String domainName, String id, Map<String, Object> configMap) {
        apiKey = key;
        domain = domainName;
        appId = id;
        config.putAll(configMap);
        PlatformContext platform = new PlatformContext();
        platform.logoutHandler = new LogoutHandler() {
            public void onLogout() {
                platform.userDataManager.switchUser(userManager.sdk.getUserStore().getActiveUser());
            }
        };
        userManager = new UserManager(new CoreApi(application), platform, new Storage());
        installed = true;
    }

    public static boolean a() {
        return installed;
    }

    public static String b() {
        return userManager == null ? null : userManager.sdk.getUserStore().getActiveUser().identifier;
    }

    /**
     * The push intent is only kept in the pushes list, whereas the SDK acts on the notification
     * the intent carries.
     */
    public static void a(Context context, Intent intent) {
        pushes.add(intent);
    }

    static void a(String id, String mail, String userName) {
        if (userManager != null) {
            userManager.saveUser(new User(null, id, null, userName, mail, false, true, false, null, false, null));
        }
    }

    static void b(String userName, String mail) {
        if (userManager != null) {
            User user = userManager.sdk.getUserStore().getActiveUser();
            userManager.saveUser(new User(user.id, user.identifier, user.profileId, userName, mail, user.isAnonymous, user.isLoggedIn,
                    user.isVerified, user.salt, user.pushTokenSynced, user.session));
        }
    }
}
