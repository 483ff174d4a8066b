// Stand-in for the licensing library's checker, under the name the app calls. There is no
// licence server here: every check is refused.
package com.google.android.vending.licensing;

import android.content.Context;

public class b_2 {
    public b_2(Context context, h policy, String publicKey) {
    }

    public void a(c callback) {
        callback.dontAllow(h.NOT_LICENSED);
    }

    public void a() {
    }
}
