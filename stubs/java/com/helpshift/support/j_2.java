// Stands in for the support-chat SDK core.
package com.helpshift.support;

import java.util.HashMap;
import java.util.Map;

public final class j_2 {
    public final Map<String, Object> a;
    public final String[] b;

    public j_2(Map<String, Object> metadata) {
        this(metadata, new String[0]);
    }

    public j_2(Map<String, Object> metadata, String[] tags) {
        this.a = new HashMap<>(metadata);
        this.b = tags;
    }
}
