/*
 * Zero-argument factory the contact-details pager calls to build a new email tab fragment for
 * position 0.
 */
package app.register.email;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FirstTabFactory extends Lambda implements Function0 {
    public static final FirstTabFactory INSTANCE = new FirstTabFactory();

    public FirstTabFactory() {
        super(0);
    }

    public final Object invoke() {
        return new RegisterEmailTabFragment();
    }
}
