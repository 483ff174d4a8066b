// Stands in for the support-chat SDK core.
package com.helpshift.util.a;

public final class b_2 {

    public static final class a_2 {
        public static final b_2 a = new b_2();
    }

    public final void a(Runnable task) {
        task.run();
    }

    public final void c(Runnable task) {
        task.run();
    }
}
