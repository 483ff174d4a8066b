package app.core.config;

import android.view.View;
import android.widget.ScrollView;

import app.ViewHelpersKt;

public final class ScrollIntoViewRunnable implements Runnable {
    public final int bottomOffset;
    public final ScrollView scrollContainer;
    public final View target;

    public ScrollIntoViewRunnable(View view, ScrollView scrollView, int bottomOffset) {
        this.target = view;
        this.scrollContainer = scrollView;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public final void run() {
        // Scrolls just enough to keep the target above the visible bottom edge, with a 4dp margin
        int[] location = new int[2];
        this.target.getLocationInWindow(location);
        int targetTop = location[1];
        int targetBottom = this.target.getHeight() + targetTop;
        this.scrollContainer.getLocationInWindow(location);
        int containerTop = location[1];
        // Example: container top 100, height 800, bottom padding 20, offset 30 gives 850; minus
        // 4dp at density 2 (8px) gives 842.
        int visibleBottom = ((this.scrollContainer.getHeight() + containerTop) - this.scrollContainer.getPaddingBottom()) - this.bottomOffset;
        visibleBottom -= (int) ViewHelpersKt.toPixels(4);
        if (targetBottom > visibleBottom) {
            // With a target bottom of 900 the view scrolls down by 58; nothing happens when the
            // target already ends above the limit.
            this.scrollContainer.smoothScrollBy(0, targetBottom - visibleBottom);
        }
    }
}
