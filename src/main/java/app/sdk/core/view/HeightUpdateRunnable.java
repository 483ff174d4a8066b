/*
 * Run later as a Runnable, it writes the stored height into the view's existing layout params and
 * requests a new layout so the change takes effect.
 */
package app.sdk.core.view;

import android.view.View;

/**
 * Gives a loader icon the height of its progress bar.
 */
public final class HeightUpdateRunnable implements Runnable {
    public final View view;
    public final int height;

    public HeightUpdateRunnable(View view, int height) {
        this.view = view;
        this.height = height;
    }

    @Override
    public final void run() {
        this.view.getLayoutParams().height = this.height;
        this.view.requestLayout();
    }
}
