/*
 * Reads typed values out of an optional remote-config JSON object, using the value string of a
 * RemoteConfigKey as the key. A missing object, an absent key or a value of the wrong type falls
 * back to false or null instead of throwing.
 */
package app.core.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPreferences {
    public final JSONObject json;

    public JsonPreferences(JSONObject json) {
        this.json = json;
    }

    public final boolean getBoolean(RemoteConfigKey remoteConfigKey) {
        Intrinsics.checkParameterIsNotNull(remoteConfigKey, "key");
        try {
            if (this.json != null) {
                // JSONObject.getBoolean throws when the value is not a boolean, and the catch
                // below turns that into false.
                return this.json.getBoolean(remoteConfigKey.value);
            }
            return false;
        } catch (JSONException e) {
            return false;
        }
    }

    // Non-null string entries of the array under the key, or null when there is no such array
    public final List<String> getStringList(RemoteConfigKey remoteConfigKey) {
        Intrinsics.checkParameterIsNotNull(remoteConfigKey, "key");
        if (this.json == null) {
            return null;
        }
        JSONArray array = this.json.optJSONArray(remoteConfigKey.value);
        if (array == null) {
            return null;
        }
        Iterable indices = RangesKt.until(0, array.length());
        ArrayList<String> arrayList = new ArrayList<>();
        Iterator it = indices.iterator();
        while (it.hasNext()) {
            // An entry that optString cannot turn into a string comes back as the null fallback
            // and is skipped, so the list can be shorter than the array.
            String item = array.optString(((IntIterator) it).nextInt(), null);
            if (item != null) {
                arrayList.add(item);
            }
        }
        return arrayList;
    }

    @Override
    public final String toString() {
        // String.valueOf prints "null" when no JSON object was supplied.
        return String.valueOf(this.json);
    }
}
