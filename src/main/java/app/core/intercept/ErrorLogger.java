/*
 * Error handler that LocalizationManager passes to its DelayedRequest; it casts the failure to
 * Exception and reads the owner's simple class name.
 */
package app.core.intercept;

public final class ErrorLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final LocalizationManager owner;

    public ErrorLogger(LocalizationManager owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object error) {
        // A Throwable that isn't an Exception makes this cast throw ClassCastException.
        this.invoke((Exception)error);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Exception e) {
        Class<?> clazz = this.owner.getClass();
        clazz.getSimpleName();
    }
}
