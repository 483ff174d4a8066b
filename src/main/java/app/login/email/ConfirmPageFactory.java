/*
 * Stateless zero-argument function object used as a page factory, so its single shared INSTANCE
 * can be reused.
 */
package app.login.email;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds page 3 of the login pager, a new ConfirmLoginFragment on each call.
 */
public final class ConfirmPageFactory extends Lambda implements Function0 {
    public static final ConfirmPageFactory INSTANCE = new ConfirmPageFactory();

    public ConfirmPageFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // A fresh fragment each time, so no page instance is ever shared.
        return new ConfirmLoginFragment();
    }
}
