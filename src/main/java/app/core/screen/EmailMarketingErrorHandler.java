/*
 * Failure callback for the email-marketing settings request; it holds the page weakly and does
 * nothing once the page is gone.
 */
package app.core.screen;

import com.sellerex.id.ui.MainActivity;

import app.ViewHelpersKt;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Puts the switch back to the stored state and shows the generic error.
 */
public final class EmailMarketingErrorHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    public EmailMarketingErrorHandler(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Object invoke(Object it) {
        ProfileSettingsFragment fragment = (ProfileSettingsFragment) fragmentRef.get();
        if (fragment != null) {
            // Reverting first makes the switch match the stored consent state again.
            ProfileSettingsFragment.resetEmailMarketingSwitch(fragment);
            MainActivity activity = ViewHelpersKt.getMainActivity(fragment);
            if (activity != null) {
                // The failure itself is not inspected: every failure shows the generic key.
                activity.showError("generic");
            }
        }
        return Unit.INSTANCE;
    }
}
