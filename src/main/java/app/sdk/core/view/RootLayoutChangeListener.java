/*
 * Listens to the layout's own bounds and calls its notifyInsetsChanged only when at least one edge
 * differs from its old value.
 */
package app.sdk.core.view;

import android.view.View;

import com.sellerex.id.view.RootFrameLayout;

/**
 * Hands the current insets to the listeners again whenever the root layout moves or is resized.
 */
public final class RootLayoutChangeListener implements View.OnLayoutChangeListener {
    public final RootFrameLayout layout;

    public RootLayoutChangeListener(RootFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A relayout with the same bounds both times, such as 0, 0, 1080, 1920, does nothing.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            this.layout.notifyInsetsChanged();
        }
    }
}
