package app.login.email;

/**
 * Moves the login pager on from the start page, unless the page is no longer the one shown.
 */
public final class NextPageRunnable implements Runnable {
    public final LoginStartPage page;

    public NextPageRunnable(LoginStartPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        LoginPagerFragment pager = this.page.getNavigator();
        if (pager != null && this.page.isVisibleToUser()) {
            pager.goToNextPage();
        }
    }
}
