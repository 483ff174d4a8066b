package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager the screens inflate for their tabs and tutorial pages.
 */
public class RtlViewPager extends ViewPager {
    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
