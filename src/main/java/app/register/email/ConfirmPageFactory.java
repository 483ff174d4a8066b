/*
 * Stateless factory for the fourth and last slot of the register flow. Its shared INSTANCE is what
 * the flow stores, and it builds a new ProgressPageFragment on every invoke.
 */
package app.register.email;

public final class ConfirmPageFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ConfirmPageFactory INSTANCE;

    @Override
    public final Object invoke() {
        return new app.register.email.ProgressPageFragment();
    }

    static {
        INSTANCE = new ConfirmPageFactory();
    }

    public ConfirmPageFactory() {
        super(0);
    }
}
