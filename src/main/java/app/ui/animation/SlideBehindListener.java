package app.ui.animation;

import android.animation.Animator;
import android.view.View;

import nl.komponents.kovenant.CancelException;
import nl.komponents.kovenant.Deferred;

/**
 * Settles the exit of a page that slid aside under a new one: resolved with true at the end,
 * rejected with CancelException on cancel.
 */
public final class SlideBehindListener implements Animator.AnimatorListener {
    public final View view;
    public final Deferred result;

    public SlideBehindListener(View view, Deferred result) {
        this.view = view;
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
