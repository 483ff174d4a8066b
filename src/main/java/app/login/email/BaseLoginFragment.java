/*
 * Gives each login page access to the state held by its parent pager. The pager is looked up again
 * on every call, not cached, and PIN entry is reset each time the page is shown.
 */
package app.login.email;

import android.support.v4.app.Fragment;

import app.ui.animation.BaseTabFragment;

/**
 * Base of the login pages. Email, phone, remember and PIN live in the parent LoginPagerFragment;
 * under any other parent the getters return null or false.
 */
public abstract class BaseLoginFragment extends BaseTabFragment {

    public LoginPagerFragment getNavigator() {
        Fragment parent = getParentFragment();
        // A parent of any other type yields null, so every caller must handle a missing pager.
        if (!(parent instanceof LoginPagerFragment)) {
            parent = null;
        }
        return (LoginPagerFragment) parent;
    }

    public final String getEmail() {
        LoginPagerFragment pager = getNavigator();
        return pager != null ? pager.email : null;
    }

    public final String getPhone() {
        LoginPagerFragment pager = getNavigator();
        return pager != null ? pager.phone : null;
    }

    public final boolean getRemember() {
        LoginPagerFragment pager = getNavigator();
        return pager != null ? pager.remember : false;
    }

    /**
     * The PIN is stored in the pager, and it is silently dropped when there is no pager parent.
     */
    public final void onPhoneBound(String pin) {
        LoginPagerFragment pager = getNavigator();
        if (pager != null) {
            pager.pin = pin;
        }
    }

    /**
     * Empty by default; pages with PIN entry override it.
     */
    public void resetPinEntry() {
    }

    @Override
    public void onPageShown() {
        // Runs on every showing, so returning to a page also starts its PIN entry afresh.
        resetPinEntry();
    }
}
