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
    public final WeakReference viewRef;

    public EmailMarketingErrorHandler(WeakReference viewRef) {
        super(1);
        this.viewRef = viewRef;
    }

    @Override
    public final Object invoke(Object it) {
        ProfileSettingsFragment view = (ProfileSettingsFragment) viewRef.get();
        if (view != null) {
            ProfileSettingsFragment.resetEmailMarketingSwitch(view);
            MainActivity activity = ViewHelpersKt.getMainActivity(view);
            if (activity != null) {
                activity.showError("generic");
            }
        }
        return Unit.INSTANCE;
    }
}
