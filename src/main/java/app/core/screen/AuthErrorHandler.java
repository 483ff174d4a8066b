package app.core.screen;

import app.ViewHelpersKt;
import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Failure callback for the same request. It reverts the scope to scopeId and shows the generic
 * error. Nothing happens once the fragment has been collected.
 */
public final class AuthErrorHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;
    public final String scopeId;

    public AuthErrorHandler(WeakReference fragmentRef, ProfileSettingsFragment fragment, String scopeId) {
        super(1);
        this.fragmentRef = fragmentRef;
        this.scopeId = scopeId;
    }

    @Override
    public final Object invoke(Object it) {
        ProfileSettingsFragment fragment = (ProfileSettingsFragment) fragmentRef.get();
        if (fragment != null) {
            ProfileSettingsFragment.access$refreshScopeView(fragment, scopeId);
            MainActivity activity = ViewHelpersKt.getMainActivity(fragment);
            if (activity != null) {
                activity.showError("generic");
            }
        }
        return Unit.INSTANCE;
    }
}
