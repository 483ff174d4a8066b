/*
 * Invoked as a no-argument function, it raises the view above its siblings and makes it opaque. It
 * then places the view one full width past the end edge and animates translationX back to zero.
 */
package app.ui.animation;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.animation.Interpolators;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Slides a pushed page in from the end edge over 350 ms, in step with the page it covers.
 */
public final class AnimatedSlideInAction extends Lambda<Unit> implements Function0<Unit> {
    public final View view;
    public final TransitionFragment fragment;

    public AnimatedSlideInAction(View view, TransitionFragment fragment) {
        super(0);
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        this.view.bringToFront();
        this.view.setAlpha(1.0f);
        // In RTL the end edge is on the left.
        this.view.setTranslationX((ViewCompat.getLayoutDirection(this.view) == ViewCompat.LAYOUT_DIRECTION_RTL ? -1.0f : 1.0f) * this.view.getWidth());
        ViewPropertyAnimator animator = this.view.animate();
        // The delay, listener and update listener are reset because view.animate() returns the
        // same animator for a view each time, so it may still carry settings from an earlier
        // transition.
        animator.setStartDelay(0);
        animator.setDuration(350);
        animator.setInterpolator(Interpolators.EASE_IN_OUT);
        // With a width of 1080, the view moves from 1080, or from -1080 in RTL, to 0.
        animator.translationX(0.0f);
        animator.setListener(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator.setUpdateListener(null);
        }
        animator.start();
        return Unit.INSTANCE;
    }
}
