/*
 * Makes a tab page's root view take focus ahead of its children and hide the soft keyboard when
 * touched, and empties an optional cache when the view is destroyed. onViewCreated marks the root
 * focusable, attaches a FragmentTouchListener and posts a FocusRequestRunnable, while
 * onDestroyView calls clearCache.
 */
package app.ui.animation;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class BaseTabFragment extends TabFragment {
    /**
     * Raw map that clearCache empties; it may stay null, and clearCache then does nothing.
     */
    public HashMap cache;

    @Override
    public void clearCache() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Empty hook that PageChangeListener calls when this fragment's page becomes the selected
     * ViewPager page.
     */
    public void onPageShown() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, Bundle bundle) {
        // Stays null for a root that is not a ViewGroup, and every step below is then skipped.
        ViewGroup viewGroup = null;
        super.onViewCreated(view, bundle);
        if (view instanceof ViewGroup) {
            viewGroup = (ViewGroup) view;
        }
        // Let the root take focus so touching the background hides the keyboard
        if (viewGroup != null) {
            viewGroup.setFocusable(true);
        }
        if (viewGroup != null) {
            viewGroup.setFocusableInTouchMode(true);
        }
        if (viewGroup != null) {
            // The root takes focus ahead of its children, so no input field is focused first.
            viewGroup.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        }
        if (viewGroup != null) {
            viewGroup.setOnTouchListener(new FragmentTouchListener(this));
        }
        if (viewGroup != null) {
            // Posted rather than run directly, so the focus request happens on a later turn of the
            // main thread's message queue, after onViewCreated returns.
            viewGroup.post(new FocusRequestRunnable(viewGroup));
        }
    }
}
