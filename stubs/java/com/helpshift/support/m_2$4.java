// Stands in for the support-chat SDK core.
package com.helpshift.support;

public final class m_2$4 implements Runnable {
    private final String a;

    public m_2$4(String language) {
        this.a = language;
    }

    public final void run() {
        m_2.language = a;
    }
}
