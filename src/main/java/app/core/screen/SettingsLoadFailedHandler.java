/*
 * Completion callback that holds the settings fragment weakly. When invoked it calls the
 * fragment's renderState through its accessor, and it does nothing once the fragment has been
 * collected, so a late reply never touches a closed page.
 */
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
    public final WeakReference fragmentRef;

    public SettingsLoadFailedHandler(WeakReference fragmentRef) {
        super(0);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Object invoke() {
        ProfileSettingsFragment fragment = (ProfileSettingsFragment) fragmentRef.get();
        if (fragment != null) {
            ProfileSettingsFragment.access$renderState(fragment);
        }
        return Unit.INSTANCE;
    }
}
