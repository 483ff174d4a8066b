/*
 * Handles the tutorial page's next button. It moves the enclosing tutorial pager forward one page,
 * or opens the start screen when the current page is the last. It also moves the image pager to
 * the same index so both stay in step.
 */
package app.tutorial;

import android.support.v4.view.FlowPager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.RtlViewPager;
import android.view.View;

import app.ViewHelpersKt;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

public final class NextButtonListener implements View.OnClickListener {
    public final BaseFragment fragment;

    @Override
    public final void onClick(View view) {
        TutorialFragment parentPager = BaseFragment.findParentPager(this.fragment);
        if (parentPager != null) {
            RtlViewPager rtlViewPager = (RtlViewPager) parentPager.findCachedViewById(R.id.pager);
            if (rtlViewPager != null) {
                // Index of the next page. With 3 pages and page 2 showing, the index 3 is not
                // below the count, so the tutorial is left.
                int currentItem = rtlViewPager.getCurrentItem() + 1;
                PagerAdapter adapter = rtlViewPager.getAdapter();
                // A missing adapter counts as zero pages, which also leads to leaving the
                // tutorial.
                if (currentItem < (adapter != null ? adapter.getCount() : 0)) {
                    rtlViewPager.setCurrentItem(currentItem, true);
                } else {
                    // Past the last page: leave the tutorial
                    MainActivity mainActivity = ViewHelpersKt.getMainActivity(parentPager);
                    if (mainActivity != null) {
                        ViewHelpersKt.openStartScreen(mainActivity);
                    }
                }
                FlowPager flowPager = (FlowPager) parentPager.findCachedViewById(R.id.imagePager);
                if (flowPager != null) {
                    PagerAdapter imageAdapter = flowPager.getAdapter();
                    // The image pager moves only while it has a page at that index, and this check
                    // runs even after the start screen was opened.
                    if (currentItem < (imageAdapter != null ? imageAdapter.getCount() : 0)) {
                        flowPager.setCurrentItem(currentItem, true);
                    }
                }
            }
        }
    }

    public NextButtonListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }
}
