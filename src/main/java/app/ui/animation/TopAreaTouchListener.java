/*
 * Runs on every touch event, whether down, move or up, hiding the keyboard through the fragment's
 * activity and clearing the currently focused view if there is one. When the fragment has no
 * activity it does nothing, but it still leaves the event unconsumed.
 */
package app.ui.animation;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import app.ViewHelpersKt;

/**
 * A touch on the flow's top area hides the keyboard and drops focus from the page below.
 */
public final class TopAreaTouchListener implements View.OnTouchListener {
    public final TabPagerAdapter.PageScrollListener fragment;

    public TopAreaTouchListener(TabPagerAdapter.PageScrollListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            ViewHelpersKt.hideKeyboard(activity);
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
        }
        // false leaves the touch unconsumed, so normal handling still runs.
        return false;
    }
}
