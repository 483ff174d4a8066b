package app.core.screen;

import app.ViewHelpersKt;
import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Failure callback for the same request. It reverts the scope to fallbackKey and shows the generic
 * error. Nothing happens once the fragment has been collected.
 */
public final class AuthErrorHandler extends Lambda implements Function1 {
    public final WeakReference viewRef;
    public final String fallbackKey;

    public AuthErrorHandler(WeakReference viewRef, ProfileSettingsFragment fragment, String fallbackKey) {
        super(1);
        this.viewRef = viewRef;
        this.fallbackKey = fallbackKey;
    }

    @Override
    public final Object invoke(Object it) {
        ProfileSettingsFragment view = (ProfileSettingsFragment) viewRef.get();
        if (view != null) {
            ProfileSettingsFragment.access$refreshScopeView(view, fallbackKey);
            MainActivity activity = ViewHelpersKt.getMainActivity(view);
            if (activity != null) {
                activity.showError("generic");
            }
        }
        return Unit.INSTANCE;
    }
}
