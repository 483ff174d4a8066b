// Stands in for the support-chat SDK core.
package com.helpshift.support;

public final class m_2$6 implements Runnable {
    private final String a;

    public m_2$6(String breadcrumb) {
        this.a = breadcrumb;
    }

    public final void run() {
        if (a != null) {
            m_2.breadcrumbs.add(a);
        }
    }
}
