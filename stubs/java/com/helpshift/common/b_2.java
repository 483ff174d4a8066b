// Stands in for the support-chat SDK core.
package com.helpshift.common;

public class b_2 {
    public a_2 a;
    public int b;

    public enum a_2 {
        CONVERSATION
    }

    public final void a() {
        b++;
    }

    public final void a(a_2 screen) {
        a = screen;
    }
}
