package app.core.intercept;

/**
 * Calls the wrapped callback with {@code true} when invoked.
 */
public final class SuccessCallbackAdapter extends kotlin.c.b.j implements kotlin.c.a.b_2 {
    public final kotlin.c.a.b_2 callback;

    public SuccessCallbackAdapter(kotlin.c.a.b_2 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object it) {
        this.invoke((kotlin.m)it);
        return kotlin.m.a;
    }

    /**
     * The incoming value is ignored, and the wrapped callback always receives true.
     */
    public final void invoke(kotlin.m it) {
        this.callback.invoke(true);
    }
}
