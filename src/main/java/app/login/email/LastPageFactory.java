/*
 * Stateless function object used as the login pager's page factory; its shared INSTANCE returns a
 * ProgressPageFragment from the register package.
 */
package app.login.email;

import app.register.email.ProgressPageFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds page 4 of the login pager, shown after a successful bind, as a new instance on each call.
 */
public final class LastPageFactory extends Lambda implements Function0 {
    public static final LastPageFactory INSTANCE = new LastPageFactory();

    public LastPageFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ProgressPageFragment();
    }
}
