/*
 * Handles the JSON reply to a consent request for a weakly held ProfileSettingsFragment. On
 * success, "data" is parsed into MarketingConsentData and stored on the fragment. Every failure
 * path ends in a single setError call on the fragment.
 */
package app.core.screen;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

public final class SilentResponseHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    public SilentResponseHandler(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            JSONObject response = (JSONObject) o;
            ProfileSettingsFragment fragment = (ProfileSettingsFragment) fragmentRef.get();
            if (fragment != null) {
                String error;
                // error is preset to "generic" before parsing, so a JSONException from "data"
                // falls through with that value.
                if (response.getBoolean("ok")) {
                    error = "generic";
                    try {
                        ProfileSettingsFragment.access$setConsentState(fragment,
                                ProfileSettingsFragment.MarketingConsentData.Companion.parse(response.getJSONObject("data")));
                        // The early return skips the setError call below on the success path.
                        return Unit.INSTANCE;
                    } catch (JSONException e) {
                    }
                } else {
                    // A failed reply without an "error" string falls back to "generic".
                    error = response.optString("error", "generic");
                }
                ProfileSettingsFragment.access$setError(fragment, error);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception unchanged, since invoke cannot declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
