// Stands in for the support-chat SDK core.
package com.helpshift.support;

public final class m_2$3 implements Runnable {
    private final m_2.a_2 a;

    public m_2$3(m_2.a_2 listener) {
        this.a = listener;
    }

    public final void run() {
        m_2.listener = a;
    }
}
