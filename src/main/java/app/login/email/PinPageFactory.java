/*
 * Supplies a function that builds a new EnterPinFragment on every call; the pager uses it as its
 * third page, index 2.
 */
package app.login.email;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PinPageFactory extends Lambda implements Function0 {
    public static final PinPageFactory INSTANCE = new PinPageFactory();

    public PinPageFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new EnterPinFragment();
    }
}
