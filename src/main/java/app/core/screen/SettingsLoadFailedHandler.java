package app.core.screen;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs after the settings request settles either way and shows what the handlers recorded: the
 * data, or the error when no data is held.
 */
public final class SettingsLoadFailedHandler extends Lambda implements Function0 {
    public final WeakReference viewRef;

    public SettingsLoadFailedHandler(WeakReference viewRef) {
        super(0);
        this.viewRef = viewRef;
    }

    @Override
    public final Object invoke() {
        ProfileSettingsFragment view = (ProfileSettingsFragment) viewRef.get();
        if (view != null) {
            ProfileSettingsFragment.access$renderState(view);
        }
        return Unit.INSTANCE;
    }
}
