/*
 * Factory for the third flow slot, index 2, returning a new EnterPinFragment on each call.
 * RegisterFlowFragment jumps to this index when a contact is already known.
 */
package app.register.email;

public final class PinPageFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final PinPageFactory INSTANCE;

    @Override
    public final Object invoke() {
        return new EnterPinFragment();
    }

    static {
        INSTANCE = new PinPageFactory();
    }

    public PinPageFactory() {
        super(0);
    }
}
