/*
 * Starts AnimatedTransitionFragment's fade-in once layout is done. It animates from the fragment's
 * currentAlpha to 1 over 175 ms after a 175 ms delay, with ValueUpdateListener handling each
 * frame. The animator is recorded as the fragment's current one, so a later enter or exit can
 * cancel it.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.view.View;

import app.animation.Interpolators;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartFadeInAction extends Lambda implements Function0 {
    public final View view;
    public final AnimatedTransitionFragment fragment;
    public final boolean animated;

    public StartFadeInAction(View view, AnimatedTransitionFragment fragment, boolean animated) {
        super(0);
        this.view = view;
        this.fragment = fragment;
        this.animated = animated;
    }

    @Override
    public final Object invoke() {
        // Only an animated enter raises the view above its siblings.
        if (this.animated) {
            this.view.bringToFront();
        }
        AnimatedTransitionFragment fragment = this.fragment;
        // Starting from currentAlpha, for example 0.4 after an interrupted exit, avoids a jump
        // back to 0.
        ValueAnimator animator = ValueAnimator.ofFloat(AnimatedTransitionFragment.currentAlphaOf(fragment), 1.0f);
        animator.setStartDelay(175);
        animator.setDuration(175);
        animator.setInterpolator(Interpolators.LINEAR);
        animator.addUpdateListener(new ValueUpdateListener(animator, this));
        animator.start();
        AnimatedTransitionFragment.setCurrentAnimator(fragment, animator);
        return Unit.INSTANCE;
    }
}
