/*
 * onRtlPropertiesChanged sets the pager's horizontal scale from the resolved direction and copies
 * it to pages already attached. onViewAdded copies it to pages attached later, so every page
 * always carries the pager's scale.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pager the screens inflate for their tabs and tutorial pages. In right-to-left layouts it is
 * drawn mirrored and each page mirrored back, so the first page is on the right and swipes follow.
 */
public class RtlViewPager extends ViewPager {
    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // Example: in RTL the pager gets -1 and each page -1, and the two flips cancel so the page
        // itself is unmirrored.
        setScaleX(layoutDirection == LAYOUT_DIRECTION_RTL ? -1f : 1f);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(getScaleX());
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setScaleX(getScaleX());
    }
}
