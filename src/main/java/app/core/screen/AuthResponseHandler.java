/*
 * Handles the JSON reply to a marketing-scope request for a ProfileSettingsFragment that is held
 * only weakly, so a collected fragment makes the reply a no-op. When "ok" is true, the "data"
 * object is parsed into a MarketingScope and handed to the fragment. When "ok" is false, or when
 * "data" cannot be parsed, the scope view reverts to scopeId and the main activity shows an error.
 * Exceptions escape invoke unchanged through rethrow.
 */
package app.core.screen;

import app.ViewHelpersKt;
import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthResponseHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;
    public final String scopeId;

    public AuthResponseHandler(WeakReference fragmentRef, ProfileSettingsFragment fragment, String scopeId) {
        super(1);
        this.fragmentRef = fragmentRef;
        this.scopeId = scopeId;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            JSONObject response = (JSONObject) o;
            ProfileSettingsFragment fragment = (ProfileSettingsFragment) fragmentRef.get();
            if (fragment != null) {
                // getBoolean throws JSONException if "ok" is absent or not a boolean. That
                // exception is not caught here, so it leaves through rethrow and no revert
                // happens.
                if (response.getBoolean("ok")) {
                    try {
                        ProfileSettingsFragment.access$updateMarketingScope(fragment,
                                ProfileSettingsFragment.MarketingScope.Companion.parse(response.getJSONObject("data")));
                    } catch (JSONException e) {
                        // A malformed "data" object is treated like a failed response: the scope
                        // reverts via scopeId and the generic error is shown.
                        ProfileSettingsFragment.access$refreshScopeView(fragment, scopeId);
                        MainActivity activity = ViewHelpersKt.getMainActivity(fragment);
                        if (activity != null) {
                            activity.showError("generic");
                        }
                    }
                } else {
                    // A reply without an "error" string falls back to "generic".
                    String error = response.optString("error", "generic");
                    ProfileSettingsFragment.access$refreshScopeView(fragment, scopeId);
                    MainActivity activity = ViewHelpersKt.getMainActivity(fragment);
                    if (activity != null) {
                        activity.showError(error);
                    }
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // rethrow never returns normally. Writing throw here only lets the method compile
            // without a return value.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception unchanged, since invoke cannot declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does no check and the original throwable is thrown
        // as is.
        throw (T) thrown;
    }
}
