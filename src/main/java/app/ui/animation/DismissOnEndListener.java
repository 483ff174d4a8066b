/*
 * Animator listener that reacts only to the end of an animation. It hands the owning
 * HideContentAnimation's activity to the shared singleton's dismiss method; start, repeat and
 * cancel callbacks do nothing.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.sellerex.id.SupercellId;

public final class DismissOnEndListener implements Animator.AnimatorListener {
    public final HideContentAnimation owner;

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }

    public DismissOnEndListener(HideContentAnimation hideContentAnimation, ObjectAnimator objectAnimator, ObjectAnimator objectAnimator2) {
        this.owner = hideContentAnimation;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Android's Animator also calls onAnimationEnd after onAnimationCancel, so a cancelled
        // hide animation still dismisses the activity.
        SupercellId.INSTANCE.dismiss(this.owner.activity);
    }
}
