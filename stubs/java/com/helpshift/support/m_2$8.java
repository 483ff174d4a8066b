// Stands in for the support-chat SDK core.
package com.helpshift.support;

import android.app.Activity;

import java.util.Map;

public final class m_2$8 implements Runnable {
    private final String a;
    private final Map<String, Object> b;

    public m_2$8(Activity activity, String id, Map<String, Object> config) {
        this.a = id;
        this.b = config;
    }

    public final void run() {
        m_2.a("section", a, b);
    }
}
