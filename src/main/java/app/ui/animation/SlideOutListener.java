package app.ui.animation;

import android.animation.Animator;
import android.view.View;

import nl.komponents.kovenant.CancelException;
import nl.komponents.kovenant.Deferred;

/**
 * Settles the exit of a page that slid off toward the end edge: resolved with true at the end,
 * rejected with CancelException on cancel.
 */
public final class SlideOutListener implements Animator.AnimatorListener {
    public final View view;
    public final TransitionFragment fragment;
    public final Deferred result;

    public SlideOutListener(View view, TransitionFragment fragment, Deferred result) {
        this.view = view;
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.result.reject(new CancelException());
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // onAnimationEnd also follows a cancel; resolving the rejected deferred then throws.
        try {
            this.result.resolve(true);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
