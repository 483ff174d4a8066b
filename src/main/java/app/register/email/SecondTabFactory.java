/*
 * Zero-argument factory the contact-details pager calls to build a new phone-entry fragment for
 * position 1.
 */
package app.register.email;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SecondTabFactory extends Lambda implements Function0 {
    public static final SecondTabFactory INSTANCE = new SecondTabFactory();

    public SecondTabFactory() {
        super(0);
    }

    public final Object invoke() {
        return new EnterPhoneFragment();
    }
}
