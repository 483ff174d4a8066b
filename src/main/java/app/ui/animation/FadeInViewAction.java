/*
 * Fades a view up to full opacity over 175 ms, after a 175 ms delay. TransitionFragment runs it
 * after layout for FADE_IN.
 */
package app.ui.animation;

import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.animation.Interpolators;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FadeInViewAction extends Lambda implements Function0 {
    public final View view;

    public FadeInViewAction(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final Object invoke() {
        ViewPropertyAnimator animate = this.view.animate();
        animate.setStartDelay(175);
        animate.setDuration(175);
        animate.setInterpolator(Interpolators.LINEAR);
        animate.alpha(1.0f);
        // The view's ViewPropertyAnimator is reused. Clearing both listeners keeps one left from
        // an earlier exit on this view from firing again.
        animate.setListener(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animate.setUpdateListener(null);
        }
        animate.start();
        return Unit.INSTANCE;
    }
}
