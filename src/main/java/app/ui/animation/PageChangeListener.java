/*
 * ViewPager listener that tells the selected page's fragment it is shown, and passes scroll
 * progress to the adapter's top-area listener when the adapter has one.
 */
package app.ui.animation;

import android.support.v4.view.ViewPager;

import java.lang.ref.WeakReference;

public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final TabPagerAdapter.FragmentRefs fragmentRefs;
    public final TabPagerAdapter owner;

    @Override
    public final void onPageSelected(int position) {
        // Page fragments are held by weak reference, so a missing entry or a fragment that has
        // been collected is skipped.
        WeakReference weakReference = (WeakReference) this.fragmentRefs.getPageRefs().get(position);
        BaseTabFragment baseTabFragment = weakReference != null ? (BaseTabFragment) weakReference.get() : null;
        if (baseTabFragment != null) {
            baseTabFragment.onPageShown();
        }
    }

    public PageChangeListener(TabPagerAdapter tabPagerAdapter, TabPagerAdapter.FragmentRefs fragmentRefs) {
        this.owner = tabPagerAdapter;
        this.fragmentRefs = fragmentRefs;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TabPagerAdapter.PageScrollListener listener = this.owner.findTopArea();
        if (listener != null) {
            // Progress is position plus offset; for example, page 1 scrolled 30% toward page 2
            // gives 1.3.
            listener.updateProgress(((float) position) + positionOffset);
        }
    }
}
