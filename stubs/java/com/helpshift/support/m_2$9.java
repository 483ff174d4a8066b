// Stands in for the support-chat SDK core.
package com.helpshift.support;

import android.app.Activity;

import java.util.Map;

public final class m_2$9 implements Runnable {
    private final Activity a;
    private final String b;
    private final Map<String, Object> c;

    public m_2$9(Activity activity, String id, Map<String, Object> config) {
        this.a = activity;
        this.b = id;
        this.c = config;
    }

    public final void run() {
        m_2.a(a, "faq", b, c);
    }
}
