/*
 * As a layout-change listener, it reacts only when the view's bounds differ from the previous
 * ones. It then asks the activity's cached root layout to notify its insets again.
 */
package app.sdk.core.ui;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.RootFrameLayout;

/**
 * A moved or resized content area changes which part of each view the system windows overlap, so
 * the insets are handed out again.
 */
public final class ContentLayoutChangeListener implements View.OnLayoutChangeListener {
    public final MainActivity activity;

    public ContentLayoutChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout passes that leave all four edges unchanged are ignored, so a plain relayout does
        // not start another round of insets.
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) {
            return;
        }
        // A missing root layout is skipped quietly rather than failing.
        RootFrameLayout rootLayout = (RootFrameLayout) this.activity.findCachedView(R.id.root_layout);
        if (rootLayout != null) {
            rootLayout.notifyInsetsChanged();
        }
    }
}
