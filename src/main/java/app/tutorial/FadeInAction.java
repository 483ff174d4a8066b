package app.tutorial;

import android.view.View;

import app.animation.Interpolators;

import kotlin.c.a.a_2;
import kotlin.c.b.j;
import kotlin.m;

public final class FadeInAction extends j implements a_2 {
    public final View view;

    @Override
    public final Object invoke() {
        // The fade starts after 300 ms and takes 300 ms, so the view is fully shown 600 ms after
        // invoke.
        this.view.animate().alpha(1.0f).setStartDelay(300).setDuration(300).setInterpolator(Interpolators.LINEAR).start();
        return m.a;
    }

    public FadeInAction(View view) {
        super(0);
        this.view = view;
    }
}
