/*
 * Supplies a function that builds a new PhoneEntryFragment on each call, shared through the single
 * INSTANCE field.
 */
package app.login.email;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecoveryPageFactory extends Lambda implements Function0 {
    public static final RecoveryPageFactory INSTANCE = new RecoveryPageFactory();

    public RecoveryPageFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PhoneEntryFragment();
    }
}
