/*
 * Runs once a view is laid out, fading it from its current alpha to fully opaque after a 900 ms
 * delay, over 300 ms at a linear rate.
 */
package app.authentication.ui;

import android.view.View;

import app.animation.Interpolators;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FadeInAction extends Lambda implements Function0 {
    public final View view;

    public FadeInAction(View view) {
        super(0);
        this.view = view;
    }

    public final Object invoke() {
        this.view.animate().alpha(1.0f).setStartDelay(900).setDuration(300).setInterpolator(Interpolators.LINEAR).start();
        return Unit.INSTANCE;
    }
}
