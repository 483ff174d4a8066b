// Stands in for the support-chat SDK core.
package com.helpshift;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    private final Map<String, Object> l = new HashMap<>();

    public e_2(boolean a, int b, int c, int d, boolean f, boolean e, boolean g, boolean h, boolean i, boolean j, String k) {
        l.put("inAppNotifications", a);
        l.put("notificationIcon", b);
        l.put("c", c);
        l.put("d", d);
        l.put("f", f);
        l.put("e", e);
        l.put("g", g);
        l.put("h", h);
        l.put("i", i);
        l.put("j", j);
        l.put("k", k);
    }

    public final Map<String, Object> a() {
        return l;
    }

    public static final class a_2 {
        public boolean a;
        public int b;
        public int c;
        public int d;
        public boolean e;
        public boolean f;
        public boolean g;
        public boolean h;
        public boolean i;
        public boolean j;
        public String k;
    }
}
