package app.core.screen;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Failure callback: reports "generic" through applyError, or does nothing once the fragment is
 * gone.
 */
public final class SilentErrorHandler extends Lambda implements Function1 {
    public final WeakReference viewRef;

    public SilentErrorHandler(WeakReference viewRef) {
        super(1);
        this.viewRef = viewRef;
    }

    @Override
    public final Object invoke(Object it) {
        ProfileSettingsFragment view = (ProfileSettingsFragment) viewRef.get();
        if (view != null) {
            ProfileSettingsFragment.access$setError(view, "generic");
        }
        return Unit.INSTANCE;
    }
}
