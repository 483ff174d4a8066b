package app.core.screen;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success callback for consent data. Unlike AuthResponseHandler, every failure is reported through
 * applyError rather than through the activity.
 */
public final class SilentResponseHandler extends Lambda implements Function1 {
    public final WeakReference viewRef;

    public SilentResponseHandler(WeakReference viewRef) {
        super(1);
        this.viewRef = viewRef;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            JSONObject response = (JSONObject) o;
            MarketingConsentFragment view = (MarketingConsentFragment) viewRef.get();
            if (view != null) {
                String error;
                if (response.getBoolean("ok")) {
                    // Preset so that a malformed "data" object falls through to applyError with
                    // "generic".
                    error = "generic";
                    try {
                        MarketingConsentFragment.applyConsentState(view,
                                MarketingConsentFragment.MarketingConsentData.PARSER.parse(response.getJSONObject("data")));
                        // Only a fully parsed response returns here, which skips applyError.
                        return Unit.INSTANCE;
                    } catch (JSONException e) {
                    }
                } else {
                    error = response.optString("error", "generic");
                }
                MarketingConsentFragment.applyError(view, error);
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
