// Stands in for the support-chat SDK core.
package com.helpshift.support;

public final class m_2$5 implements Runnable {
    private final String a;

    public m_2$5(String identifier) {
        this.a = identifier;
    }

    public final void run() {
        com.helpshift.a_2.a(a, null, null);
    }
}
