/*
 * Supplies a function that builds a new LoginStartPage on every call; the pager uses it as its
 * first page.
 */
package app.login.email;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmailPageFactory extends Lambda implements Function0 {
    public static final EmailPageFactory INSTANCE = new EmailPageFactory();

    public EmailPageFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new LoginStartPage();
    }
}
