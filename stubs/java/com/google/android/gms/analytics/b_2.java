// Stand-in for the analytics SDK's hit builders, under the names the app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public static class c {
        public Map<String, String> a() {
            Map<String, String> params = new HashMap<>();
            params.put("&t", "screenview");
            return params;
        }
    }

    public static class a_2 {
        private final Map<String, String> params = new HashMap<>();

        public a_2(String category, String action) {
            params.put("&t", "event");
            params.put("&ec", category);
            params.put("&ea", action);
        }

        public a_2 a(String label) {
            params.put("&el", label);
            return this;
        }

        public a_2 a(long value) {
            params.put("&ev", Long.toString(value));
            return this;
        }

        /**
         * Puts any name in, null included; the SDK's HitBuilder.set skips a null name and logs a
         * warning.
         */
        public a_2 a(String name, String value) {
            params.put(name, value);
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<>(params);
        }
    }
}
