/*
 * Posted by ExpandStateListener when a row starts expanding. It compares the window coordinates of
 * the row and the scroll view, and scrolls down only as far as needed.
 */
package app.faq;

import android.view.View;
import android.widget.ScrollView;

public final class ScrollToVisibleRunnable implements Runnable {
    public final ScrollView scrollView;
    public final View itemRow;
    public final int bottomPadding;

    public ScrollToVisibleRunnable(ScrollView scrollView, View view, int padding) {
        this.scrollView = scrollView;
        this.itemRow = view;
        this.bottomPadding = padding;
    }

    // Scrolls just enough for the row's bottom edge to clear the visible area's bottom padding.
    @Override
    public final void run() {
        int[] location = new int[2];
        this.itemRow.getLocationInWindow(location);
        int rowTop = location[1];
        int rowBottom = rowTop + this.itemRow.getHeight();
        this.scrollView.getLocationInWindow(location);
        int scrollTop = location[1];
        // Example: a row top of 1000 and height of 200 give a bottom of 1200; a scroll view top of
        // 100, height 1000, padding 50 and extra margin 40 give 1010, so it scrolls by 190.
        int visibleBottom = ((this.scrollView.getHeight() + scrollTop) - this.scrollView.getPaddingBottom()) - this.bottomPadding;
        if (rowBottom > visibleBottom) {
            this.scrollView.smoothScrollBy(0, rowBottom - visibleBottom);
        }
    }
}
