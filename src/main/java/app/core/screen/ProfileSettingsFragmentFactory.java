/*
 * A zero-argument function whose shared INSTANCE builds a fresh ProfileSettingsFragment each time
 * it is invoked, so callers can defer creating the fragment.
 */
package app.core.screen;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProfileSettingsFragmentFactory extends Lambda implements Function0 {
    public static final ProfileSettingsFragmentFactory INSTANCE = new ProfileSettingsFragmentFactory();

    public ProfileSettingsFragmentFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ProfileSettingsFragment();
    }
}
