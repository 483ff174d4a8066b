/*
 * Function1 bound to one marketing scope. It receives the checkbox's new boolean state and
 * forwards it, with the scope's id, to the settings fragment's consent setter.
 */
package app.core.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Sends the new consent for the row's scope when its checkbox changes.
 */
public final class ScopeConsentCheckedListener extends Lambda implements Function1 {
    public final ProfileSettingsFragment fragment;
    public final ProfileSettingsFragment.MarketingScope scope;

    public ScopeConsentCheckedListener(ProfileSettingsFragment fragment, ProfileSettingsFragment.MarketingScope scope) {
        super(1);
        this.fragment = fragment;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object checked) {
        // The boxed argument is unboxed to a plain boolean here.
        ProfileSettingsFragment.access$setMarketingScopeConsent(this.fragment, this.scope.id, ((Boolean) checked).booleanValue());
        return Unit.INSTANCE;
    }
}
