/*
 * Springs a ScaleInAction's view from its current scale back to 1 on both axes, with damping 0.5
 * and stiffness 500. Two separate SpringAnimations, one for scaleX and one for scaleY, are started
 * one after the other.
 */
package app.ui.animation;

import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;

import app.sdk.core.ui.ScaleInAction;

import kotlin.jvm.internal.Intrinsics;

public final class SpringScaleRunnable implements Runnable {
    public final ScaleInAction action;

    public SpringScaleRunnable(ScaleInAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Both axes get identical spring settings, so they move in step and the view keeps its
        // proportions.
        SpringAnimation scaleXAnimation = new SpringAnimation(this.action.view, DynamicAnimation.SCALE_X, 1.0f);
        SpringForce spring = scaleXAnimation.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(spring, "spring");
        // A damping ratio below 1 lets the scale overshoot 1 and bounce before it settles; the
        // stiffness of 500 sets how fast.
        spring.setDampingRatio(0.5f);
        SpringForce spring1 = scaleXAnimation.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(spring1, "spring");
        spring1.setStiffness(500.0f);
        scaleXAnimation.start();
        SpringAnimation scaleYAnimation = new SpringAnimation(this.action.view, DynamicAnimation.SCALE_Y, 1.0f);
        SpringForce spring2 = scaleYAnimation.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(spring2, "spring");
        spring2.setDampingRatio(0.5f);
        SpringForce spring3 = scaleYAnimation.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(spring3, "spring");
        spring3.setStiffness(500.0f);
        scaleYAnimation.start();
    }
}
