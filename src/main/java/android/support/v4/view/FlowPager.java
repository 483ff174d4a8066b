/*
 * Builds on RtlViewPager, so right-to-left mirroring still applies, while both touch hooks decline
 * every event so no drag ever reaches the paging logic.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of a flow's steps. Only the flow moves it (setCurrentItem); swipes are not taken, so no
 * step can be skipped by hand.
 */
public class FlowPager extends RtlViewPager {
    public FlowPager(Context context) {
        super(context);
    }

    public FlowPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // False lets touches reach the page's own views instead of being taken for a drag.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the event means no drag or fling moves the pager.
        return false;
    }
}
