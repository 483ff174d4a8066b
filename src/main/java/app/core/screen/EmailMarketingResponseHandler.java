/*
 * Reaches the settings fragment weakly and does nothing once it is gone; consentState is written
 * through the fragment's accessor.
 */
package app.core.screen;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.Switch;

import app.ViewHelpersKt;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * On "ok" the switch's state becomes the stored permission. Otherwise the switch goes back to the
 * stored state and the server's "error" key, or "generic", is shown.
 */
public final class EmailMarketingResponseHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    public EmailMarketingResponseHandler(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            JSONObject response = (JSONObject) o;
            ProfileSettingsFragment fragment = (ProfileSettingsFragment) fragmentRef.get();
            if (fragment != null) {
                // A response without an ok field throws JSONException, which the catch below
                // rethrows unchanged.
                if (response.getBoolean("ok")) {
                    ProfileSettingsFragment.MarketingConsentData data = fragment.consentState;
                    Switch generalSubscribeSwitch = (Switch) fragment.findCachedView(R.id.generalSubscribeSwitch);
                    // Without held consent data or the switch view, nothing is recorded.
                    if (data != null && generalSubscribeSwitch != null) {
                        ProfileSettingsFragment.access$setConsentState(fragment,
                                ProfileSettingsFragment.MarketingConsentData.copy$default(data, generalSubscribeSwitch.isChecked(), null, 2));
                    }
                } else {
                    ProfileSettingsFragment.resetEmailMarketingSwitch(fragment);
                    MainActivity activity = ViewHelpersKt.getMainActivity(fragment);
                    if (activity != null) {
                        activity.showError(response.optString("error", "generic"));
                    }
                }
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
