// Stands in for the support-chat SDK core.
package com.helpshift.network.a;

import java.util.ArrayList;
import java.util.List;

public final class d {
    private static final d a = new d();
    final List<f> b = new ArrayList<>();

    public static d a() {
        return a;
    }

    public final void a(f listener) {
        if (!b.contains(listener)) {
            b.add(listener);
        }
    }

    public final void b(f listener) {
        b.remove(listener);
    }

    public final boolean c() {
        return !b.isEmpty();
    }
}
