/*
 * Deferred callback that fades the held view to full opacity. It waits 300 ms, then runs for 300
 * ms at a linear rate. NavAreaFragment.onEntryAnimation first sets alpha to 0 and then queues this
 * to run after layout.
 */
package app.tutorial;

import android.view.View;

import app.animation.Interpolators;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class FadeInAction extends Lambda implements Function0 {
    public final View view;

    @Override
    public final Object invoke() {
        this.view.animate().alpha(1.0f).setStartDelay(300).setDuration(300).setInterpolator(Interpolators.LINEAR).start();
        return Unit.INSTANCE;
    }

    public FadeInAction(View view) {
        super(0);
        this.view = view;
    }
}
