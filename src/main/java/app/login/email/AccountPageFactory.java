/*
 * Supplies a function that builds a new EnterEmailFragment on each call, shared through the single
 * INSTANCE field.
 */
package app.login.email;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AccountPageFactory extends Lambda implements Function0 {
    public static final AccountPageFactory INSTANCE = new AccountPageFactory();

    public AccountPageFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new EnterEmailFragment();
    }
}
