package app.core.intercept;

/**
 * Posted by translateAsync when the caller is off the main thread, so the callback still runs on
 * it.
 */
public final class MainThreadCallback implements Runnable {
    // Encapsulated callback meant to be posted in main thread with a simple Handler.

    public final kotlin.jvm.functions.Function1<? super String, kotlin.Unit> callback;
    public final String value;

    public MainThreadCallback(kotlin.jvm.functions.Function1<? super String, kotlin.Unit> callback, String value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void run() {
        this.callback.invoke(this.value);
    }
}
