/*
 * Chooses the page type for the flow's second slot. When the remote SMS_ENABLED flag is true it
 * builds EnterContactDetailsFragment; otherwise it builds RegisterEmailPageFragment.
 */
package app.register.email;

import com.sellerex.id.SupercellId;

import app.core.config.RemoteConfigKey;

public final class PageSelectorFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final PageSelectorFactory INSTANCE;

    @Override
    public final Object invoke() {
        // The flag is read on every invoke rather than cached, so each new page reflects the
        // configuration at that moment.
        return SupercellId.INSTANCE.getRemoteConfiguration$supercellId_release().getBoolean(RemoteConfigKey.SMS_ENABLED)
                ? new EnterContactDetailsFragment()
                : new RegisterEmailPageFragment();
    }

    static {
        INSTANCE = new PageSelectorFactory();
    }

    public PageSelectorFactory() {
        super(0);
    }
}
