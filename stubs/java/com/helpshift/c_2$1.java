// Stands in for the support-chat SDK core.
package com.helpshift;

public final class c_2$1 implements Runnable {
    private final String a;
    private final String b;

    public c_2$1(String name, String email) {
        this.a = name;
        this.b = email;
    }

    public final void run() {
        c_2.b(a, b);
    }
}
