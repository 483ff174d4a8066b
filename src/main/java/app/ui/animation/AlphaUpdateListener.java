/*
 * Drives a fragment's target-view alpha from a ValueAnimator, once per animation frame. Each frame
 * interpolates from the start alpha toward the target alpha, clamps the result and hands it to the
 * fragment's applyAlpha path along with the animated flag.
 */
package app.ui.animation;

import android.animation.ValueAnimator;

import nl.komponents.kovenant.Deferred;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final float startAlpha;
    public final float targetAlpha;
    public final AnimatedTransitionFragment fragment;
    public final boolean animated;

    public AlphaUpdateListener(ValueAnimator animator, float startAlpha, float targetAlpha, AnimatedTransitionFragment fragment, boolean animated, Deferred deferred) {
        this.animator = animator;
        this.startAlpha = startAlpha;
        this.targetAlpha = targetAlpha;
        this.fragment = fragment;
        this.animated = animated;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AnimatedTransitionFragment fragment = this.fragment;
        float startAlpha = this.startAlpha;
        // The target alpha is reached halfway through the animation; the value is clamped to [0, 1].
        float alpha = (this.targetAlpha - startAlpha) * (this.animator.getAnimatedFraction() * 2.0f) + startAlpha;
        // Example: start 1, target 0 and fraction 0.25 give 1 + (0 − 1) × 0.5 = 0.5, while
        // fraction 0.75 gives −0.5, which is clamped to 0.
        AnimatedTransitionFragment.applyAlphaTo(fragment, Float.compare(alpha, 0.0f) >= 0 ? (Float.compare(alpha, 1.0f) > 0 ? 1.0f : alpha) : 0.0f, this.animated);
    }
}
