// Stands in for the support-chat SDK core.
package com.helpshift.support.m;

import com.helpshift.support.b_2;

import java.util.HashMap;
import java.util.Map;

public final class c {
    public static Map<String, Object> a(b_2 config) {
        Map<String, Object> map = new HashMap<>();
        map.put("a", config.a);
        map.put("b", config.b);
        map.put("g", config.g);
        map.put("contactUsMode", config.h);
        if (config.c != null) {
            map.put("withTagsMatching", config.c);
        }
        if (config.d != null) {
            map.put("metadata", config.d);
        }
        map.put("customIssueFields", config.f);
        map.putAll(config.e);
        return map;
    }
}
