/*
 * Builds a column of twenty rows inside a ScrollView, scrolls it part of the way, picks the first
 * row that ends past the visible bottom, and checks that smoothScrollTo moves the view forward
 * until that row's bottom is within sight. Positions are compared in window coordinates.
 */
package app.core.config;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A form page's scroll view brings a field that ends below its visible edge into sight. */
@RunWith(RobolectricTestRunner.class)
public class ScrollIntoViewTest {
    @Test
    public void fieldBelowTheEdgeOfAScrolledViewIsScrolledIntoSight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        ScrollView scroll = new ScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // Twenty rows of 100 px make a content height of 2000 px, which is more than any test
        // screen shows.
        for (int i = 0; i < 20; i++) {
            column.addView(new View(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        }
        scroll.addView(column);
        activity.setContentView(scroll);
        ShadowLooper.idleMainLooper();
        scroll.scrollTo(0, 300);
        ShadowLooper.idleMainLooper();
        // Worked example: with a visible height of 480 the index is 3 + 4 = 7. That row spans 700
        // to 800 px of content, while the view shows 300 to 780 px, so the row ends below the
        // edge.
        View field = column.getChildAt(3 + scroll.getHeight() / 100);
        assertTrue(bottom(field) > bottom(scroll));

        ViewExtensionsKt.smoothScrollTo(scroll, field);
        // Smooth scrolling is animated, so the main looper is advanced two seconds to let the
        // animation finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The scroll position must grow past 300, which shows the view scrolled onward to the
        // field rather than resetting.
        assertTrue("scrolled on from 300, not back: " + scroll.getScrollY(), scroll.getScrollY() > 300);
        assertTrue(bottom(field) <= bottom(scroll));
    }

    private static int bottom(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1] + view.getHeight();
    }
}
