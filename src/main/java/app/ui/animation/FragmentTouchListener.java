/*
 * Touch listener for a tab fragment's root that hides the soft keyboard and clears focus from
 * whichever view in the fragment's activity holds it.
 */
package app.ui.animation;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import app.ViewHelpersKt;

public final class FragmentTouchListener implements View.OnTouchListener {
    public final BaseTabFragment fragment;

    public FragmentTouchListener(BaseTabFragment baseTabFragment) {
        this.fragment = baseTabFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            ViewHelpersKt.hideKeyboard(activity);
        }
        // The activity is fetched and null-checked again because getActivity returns null while
        // the fragment is detached.
        activity = this.fragment.getActivity();
        if (activity != null) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
        }
        // Returning false leaves the touch unconsumed, so normal touch handling still runs.
        return false;
    }
}
