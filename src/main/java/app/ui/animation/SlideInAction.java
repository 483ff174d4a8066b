/*
 * Invoked as a no-argument function, it first cancels any running animation on the view so that an
 * unfinished slide cannot move it again. It then resets translationX to zero and alpha to one.
 */
package app.ui.animation;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Puts a page coming back from under another one straight into place, fully shown.
 */
public final class SlideInAction extends Lambda<Unit> implements Function0<Unit> {
    public final View view;

    public SlideInAction(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final Unit invoke() {
        this.view.animate().cancel();
        this.view.setTranslationX(0.0f);
        this.view.setAlpha(1.0f);
        return Unit.INSTANCE;
    }
}
