// Stands in for the support-chat SDK core.
package com.helpshift;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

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
    static String identifier;
    static String email;
    static String name;
    static String pushToken;
    static final List<Intent> pushes = new ArrayList<>();

    public static void a(Application application, String key, String domainName, String id, Map<String, Object> configMap) {
        apiKey = key;
        domain = domainName;
        appId = id;
        config.putAll(configMap);
        installed = true;
    }

    public static boolean a() {
        return installed;
    }

    public static void a(Context context, Intent intent) {
        pushes.add(intent);
    }

    static void a(String id, String mail, String userName) {
        identifier = id;
        email = mail;
        name = userName;
    }
}
