// Stands in for the support-chat SDK core.
package com.helpshift.support;

import android.app.Activity;

import java.util.Map;

public final class m_2$7 implements Runnable {
    private final Map<String, Object> a;

    public m_2$7(Activity activity, Map<String, Object> config) {
        this.a = config;
    }

    public final void run() {
        m_2.a("conversation", null, a);
    }
}
