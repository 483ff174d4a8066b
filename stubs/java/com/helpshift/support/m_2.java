// Stands in for the support-chat SDK core.
package com.helpshift.support;

import android.app.Activity;
import android.content.Intent;

import com.helpshift.support.activities.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class m_2 {
    static String language;
    static final List<String> breadcrumbs = new ArrayList<>();
    static k_2 metadataProvider;
    public static a_2 listener;
    public static Map<String, Object> shownConfig = new HashMap<>();

    static void a(Activity activity, String screen, String id, Map<String, Object> config) {
        config.put("breadcrumbs", new ArrayList<>(breadcrumbs));
        config.put("language", language);
        if (metadataProvider != null) {
            config.put("metadataCallback", metadataProvider.a());
        }
        shownConfig = config;
        activity.startActivity(new Intent(activity, ParentActivity.class).putExtra("screen", screen).putExtra("id", id));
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
