// Stands in for the support-chat SDK core.
package com.helpshift;

import android.content.Context;

public final class c_2$4 implements Runnable {
    private final String a;

    public c_2$4(String token, Context context) {
        this.a = token;
    }

    public final void run() {
        c_2.pushToken = a;
    }
}
