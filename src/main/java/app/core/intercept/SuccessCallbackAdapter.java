/*
 * Function1 that ignores its Unit argument and hands true to the wrapped callback, turning a
 * completion signal into a success flag.
 */
package app.core.intercept;

/**
 * Calls the wrapped callback with {@code true} when invoked.
 */
public final class SuccessCallbackAdapter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function1 callback;

    public SuccessCallbackAdapter(kotlin.jvm.functions.Function1 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object it) {
        // Any argument that isn't Unit fails this cast with ClassCastException.
        this.invoke((kotlin.Unit)it);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(kotlin.Unit it) {
        // The raw Function1 receives true boxed as Boolean.
        this.callback.invoke(true);
    }
}
