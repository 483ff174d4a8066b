/*
 * Settles the exit Deferred for AnimatedTransitionFragment's fade. It rejects the Deferred with
 * CancelException when the fade is cancelled and resolves it with true when the fade ends. Of its
 * constructor arguments, only the Deferred is kept.
 */
package app.ui.animation;

import android.animation.Animator;

import nl.komponents.kovenant.CancelException;
import nl.komponents.kovenant.Deferred;

public final class SlideOutDeferredListener implements Animator.AnimatorListener {
    public final Deferred deferred;

    public SlideOutDeferredListener(float startAlpha, float targetAlpha, AnimatedTransitionFragment fragment, boolean animated, Deferred deferred) {
        this.deferred = deferred;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.deferred.reject(new CancelException());
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The end callback also runs after a cancel. The IllegalStateException from resolving the
        // already rejected Deferred is swallowed, so the rejection stands.
        try {
            this.deferred.resolve(true);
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
