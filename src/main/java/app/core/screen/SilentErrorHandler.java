/*
 * Failure callback that records the "generic" error on the weakly held fragment through setError.
 * It neither reverts a scope nor shows an activity error, and it does nothing once the fragment is
 * collected.
 */
package app.core.screen;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SilentErrorHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    public SilentErrorHandler(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Object invoke(Object it) {
        ProfileSettingsFragment fragment = (ProfileSettingsFragment) fragmentRef.get();
        if (fragment != null) {
            ProfileSettingsFragment.access$setError(fragment, "generic");
        }
        return Unit.INSTANCE;
    }
}
