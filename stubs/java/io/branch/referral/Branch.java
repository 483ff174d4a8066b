// Stand-in for the deep-link SDK, under the names the app calls. There is no link service: the
// referring parameters of a session are the query parameters of the URI that opened it.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one shared instance, made only once a non-empty key is given, and answers the session
 * callback at once on the calling thread, with no server round trip as in the SDK.
 */
public class Branch {
    public enum g { USE_DEFAULT, REFERRABLE, NON_REFERRABLE }

    public interface e {
        void a(JSONObject referringParams, d error);
    }

    public static g g_3 = g.USE_DEFAULT;

    private static Branch instance;

    private final Map<String, String> requestMetadata = new HashMap<>();
    private Uri sessionUri;

    public static Branch a(Context context, String branchKey) {
        if (instance == null && branchKey != null && !branchKey.isEmpty()) {
            instance = new Branch();
        }
        return instance;
    }

    public static Branch b() {
        return instance;
    }

    public void a(String key, String value) {
        requestMetadata.put(key, value);
    }

    public void a(Uri data, Activity activity) {
        sessionUri = data;
    }

    public boolean a(e callback, Activity activity, boolean isReferrable) {
        JSONObject params = new JSONObject();
        try {
            if (sessionUri != null && sessionUri.isHierarchical()) {
                for (String name : sessionUri.getQueryParameterNames()) {
                    params.put(name, sessionUri.getQueryParameter(name));
                }
            }
        } catch (JSONException ex) {
            callback.a(null, new d(ex.getMessage()));
            return false;
        }
        callback.a(params, null);
        return true;
    }
}
