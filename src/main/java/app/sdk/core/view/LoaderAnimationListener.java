/*
 * Attached to an animator set, it restarts that same set from onAnimationEnd, which makes the
 * loader loop without a repeat count. The loop stops once the set has been cancelled or the
 * progress bar no longer reports itself attached.
 */
package app.sdk.core.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.sellerex.id.view.ProgressBar;

import java.util.List;

/**
 * Plays the loader animation again each time it ends, for as long as the bar stays attached. A
 * cancelled run is not repeated.
 */
public final class LoaderAnimationListener extends AnimatorListenerAdapter {
    public final AnimatorSet animatorSet;
    public final ProgressBar progressBar;
    public final List<AnimatorSet> animations;
    /**
     * Nothing here clears the flag once it is set. Android calls onAnimationEnd after
     * onAnimationCancel, and the flag keeps that end from restarting the set.
     */
    public boolean cancelled;

    public LoaderAnimationListener(AnimatorSet animatorSet, ProgressBar progressBar, List<AnimatorSet> animations) {
        this.animatorSet = animatorSet;
        this.progressBar = progressBar;
        this.animations = animations;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!this.cancelled && ProgressBar.isAttached(this.progressBar)) {
            this.animatorSet.start();
        }
    }
}
