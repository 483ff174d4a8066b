// Stands in for the support-chat SDK core.
package com.helpshift.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class m_2 {
    static String language;
    static String identifier;
    static final List<String> breadcrumbs = new ArrayList<>();
    static k_2 metadataProvider;
    static a_2 listener;
    static int unreadCount;
    static String shownScreen;
    static String shownId;
    static Map<String, Object> shownConfig = new HashMap<>();

    static void a(String screen, String id, Map<String, Object> config) {
        shownScreen = screen;
        shownId = id;
        shownConfig = config;
    }

    public interface a_2 {
        void a(com.helpshift.l.a_2 eventType);

        void a();

        void b();
    }

    public static final class b_2 {
        public static final int c = 2;
    }

    public static final class c {
        public static final c a = new c();
    }
}
