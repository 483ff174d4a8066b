/*
 * Used as a no-argument Kotlin function. Each call posts a new SpringScaleRunnable, built with
 * this action, to the view's queue and returns Unit.
 */
package app.sdk.core.ui;

import android.view.View;

import app.ui.animation.SpringScaleRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Pops a collapsed view back to full size: the spring starts after the given delay in ms.
 */
public final class ScaleInAction extends Lambda<Unit> implements Function0<Unit> {
    public final View view;
    /**
     * Milliseconds to wait before the runnable runs; zero still posts it rather than running it at
     * once.
     */
    public final long delay;

    public ScaleInAction(View view, long delay) {
        super(0);
        this.view = view;
        this.delay = delay;
    }

    @Override
    public final Unit invoke() {
        this.view.postDelayed(new SpringScaleRunnable(this), this.delay);
        return Unit.INSTANCE;
    }
}
