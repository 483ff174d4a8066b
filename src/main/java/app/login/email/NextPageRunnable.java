/*
 * Runnable posted by LoginStartPage. When it runs, it checks the parent's type and the page's
 * visibility again, because the pager may have changed while it waited.
 */
package app.login.email;

import android.support.v4.app.Fragment;

import app.ui.animation.TabPagerAdapter;

/**
 * Moves the login or register pager on from the start page, unless the page is no longer the one
 * shown.
 */
public final class NextPageRunnable implements Runnable {
    public final LoginStartPage page;

    public NextPageRunnable(LoginStartPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        Fragment pager = this.page.getParentFragment();
        // A parent that is not a TabPagerAdapter, including a null parent, leaves the pager
        // unchanged.
        if (pager instanceof TabPagerAdapter && this.page.isVisibleToUser()) {
            ((TabPagerAdapter) pager).goToNextPage();
        }
    }
}
