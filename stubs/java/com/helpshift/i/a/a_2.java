// Stands in for the support-chat SDK core.
package com.helpshift.i.a;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    final Map<String, Boolean> a = new HashMap<>();
    boolean b;

    public final boolean a(String key) {
        Boolean value = a.get(key);
        return value != null && value;
    }

    public final boolean d() {
        return b;
    }
}
