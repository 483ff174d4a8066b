/*
 * Names the remote configuration entries and turns a raw configuration JSON object into flat
 * preferences. Nested objects are merged only when their key is "Android" or the current game,
 * compared case-insensitively; every other nested object is ignored. Each leaf key ends up with
 * its value from the deepest level that defines it.
 */
package app.core.config;

import com.sellerex.id.SupercellId;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public enum RemoteConfigKey {
    MAINTENANCE("maintenance"),
    SMS_ENABLED("smsLogin"),
    SMS_REGIONS("smsRegions");

    public static final Companion companion;
    /**
     * JSON key each entry is read under; for example SMS_REGIONS reads "smsRegions".
     */
    public final String value;

    RemoteConfigKey(String value) {
        this.value = value;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Collects all values into the map; nested objects for "Android" or the current game
         * are descended into and their values win over those from shallower levels.
         */
        public final void flattenConfigRecursive(Map<String, Pair<Integer, Object>> map, JSONObject currentConf,
                int depth) throws JSONException {
            Iterator<String> iterator = currentConf.keys();
            Intrinsics.checkExpressionValueIsNotNull(iterator, "currentConf.keys()");
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = currentConf.get(key);
                if (value instanceof JSONObject) {
                    // A nested object under any other key is skipped together with all of its
                    // contents.
                    if (!StringsKt.equals(key, "Android", true) && !StringsKt.equals(key,
                            SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getGame(), true)) {
                        continue;
                    }
                    flattenConfigRecursive(map, (JSONObject) value, depth + 1);
                    continue;
                }
                Pair pair = map.get(key);
                // An entry already stored at the same or a deeper level is kept. With
                // {"smsLogin":false,"Android":{"smsLogin":true}} the result is true whichever key
                // is visited first; of two values at equal depth, the first one seen stays.
                if (pair != null && ((Number) pair.getFirst()).intValue() >= depth) {
                    continue;
                }
                Intrinsics.checkExpressionValueIsNotNull(key, "key");
                map.put(key, TuplesKt.to(depth, value));
            }
        }

        public final JSONObject flatten(JSONObject json) throws JSONException {
            // LinkedHashMap keeps the keys in the order they were first inserted, and the
            // flattened object is filled in that order.
            Map<String, Pair<Integer, Object>> map = new LinkedHashMap<>();
            flattenConfigRecursive(map, json, 0);
            JSONObject flattened = new JSONObject();
            for (Map.Entry<String, Pair<Integer, Object>> entry : map.entrySet()) {
                // Only the value is copied out; the depth was needed just for merging.
                flattened.put(entry.getKey(), entry.getValue().getSecond());
            }
            return flattened;
        }

        /**
         * Any JSONException yields a JsonPreferences built with null instead of throwing.
         */
        public final JsonPreferences fromJson(JSONObject json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonPreferences configuration;
            try {
                configuration = new JsonPreferences(flatten(json));
            } catch (JSONException e) {
                configuration = new JsonPreferences(null);
            }
            return configuration;
        }
    }

    static {
        companion = new Companion(null);
    }
}
