// Stands in for the support-chat SDK core.
package com.helpshift.support;

public final class m_2$5 implements Runnable {
    private final String a;

    public m_2$5(String identifier) {
        this.a = identifier;
    }

    public final void run() {
        m_2.identifier = a;
    }
}
