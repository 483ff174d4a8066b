// Stands in for the support-chat SDK core.
package com.helpshift.support;

public final class m_2$2 implements Runnable {
    private final k_2 a;

    public m_2$2(k_2 provider) {
        this.a = provider;
    }

    public final void run() {
        m_2.metadataProvider = a;
    }
}
