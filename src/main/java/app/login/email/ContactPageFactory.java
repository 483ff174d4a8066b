/*
 * Supplies the pager's second page, choosing which fragment type to build on each call from the
 * remote configuration.
 */
package app.login.email;

import app.core.config.RemoteConfigKey;

import com.sellerex.id.SupercellId;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContactPageFactory extends Lambda implements Function0 {
    public static final ContactPageFactory INSTANCE = new ContactPageFactory();

    public ContactPageFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Object fragment;
        // With SMS_ENABLED on, a LoginPageHost is built, otherwise an EnterEmailPage; the flag is
        // read per call, so a config change affects only pages created afterwards.
        if (SupercellId.INSTANCE.getRemoteConfiguration$supercellId_release().getBoolean(RemoteConfigKey.SMS_ENABLED)) {
            fragment = new LoginPageHost();
        } else {
            fragment = new EnterEmailPage();
        }
        return fragment;
    }
}
