// Stands in for the support-chat SDK core.
package com.helpshift.support;

import android.app.Activity;

import java.util.Map;

public final class m_2$10 implements Runnable {
    private final Activity a;
    private final Map<String, Object> b;

    public m_2$10(Activity activity, Map<String, Object> config) {
        this.a = activity;
        this.b = config;
    }

    public final void run() {
        m_2.a(a, "faqs", null, b);
    }
}
