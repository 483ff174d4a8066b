// Stands in for the support-chat SDK core.
package com.helpshift.support;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    public final boolean a;
    public final boolean b;
    public final e_2 c;
    public final j_2 d;
    public final Map<String, Object> e;
    public final Map<String, String[]> f;
    public final boolean g;
    public final int h;

    b_2(a_2 builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
        d = builder.d;
        e = new HashMap<>(builder.e);
        f = new HashMap<>(builder.f);
        g = builder.g;
        h = builder.h;
    }

    public static final class a_2 {
        public boolean a;
        public boolean b;
        public e_2 c;
        public j_2 d;
        public Map<String, Object> e = new HashMap<>();
        public Map<String, String[]> f = new HashMap<>();
        boolean g;
        int h = m_2.b_2.c;

        public final a_2 a(boolean flag) {
            g = flag;
            return this;
        }

        public final a_2 a(int contactUsMode) {
            h = contactUsMode;
            return this;
        }

        public final b_2 a() {
            return new b_2(this);
        }
    }
}
