/*
 * Settles an exit Deferred from a view animation. It resolves the Deferred with true when the
 * animation ends and rejects it with CancelException when the animation is cancelled.
 */
package app.ui.animation;

import android.animation.Animator;

import nl.komponents.kovenant.CancelException;
import nl.komponents.kovenant.Deferred;

public final class FadeOutDeferredListener implements Animator.AnimatorListener {
    public final Deferred result;

    public FadeOutDeferredListener(Deferred result) {
        this.result = result;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.result.reject(new CancelException());
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // An end callback also follows a cancel. Resolving the already rejected Deferred may then
        // throw IllegalStateException, which is swallowed so the rejection stands.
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
