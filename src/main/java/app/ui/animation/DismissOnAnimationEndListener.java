/*
 * Dismisses the fragment when the exit fade ends. Allowing state loss lets the dismissal go
 * through even if the fragment's state has already been saved.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DismissOnAnimationEndListener extends AnimatorListenerAdapter {
    public final BaseDialogFragment fragment;

    public DismissOnAnimationEndListener(BaseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.fragment.dismissAllowingStateLoss();
    }
}
