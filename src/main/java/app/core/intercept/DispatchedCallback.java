/*
 * Runnable that LocalizationManager.dispatchCallbacks posts to a main-looper Handler; when run, it
 * hands the stored string to the stored callback.
 */
package app.core.intercept;

import android.os.Handler;

public final class DispatchedCallback implements Runnable {
    // Represents a single callback meant for main thread execution.

    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> callback;
    public final String value;

    public DispatchedCallback(kotlin.jvm.functions.Function1<String, kotlin.Unit> callback, String cached, Handler handler, String value, LocalizationManager owner) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void run() {
        // The string is fixed at construction, so a later cache update doesn't change what this
        // callback receives.
        this.callback.invoke(this.value);
    }
}
