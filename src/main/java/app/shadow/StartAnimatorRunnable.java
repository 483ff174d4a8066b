/*
 * Runnable that starts the given ValueAnimator when run, so the start can be posted for later.
 */
package app.shadow;

import android.animation.ValueAnimator;

public final class StartAnimatorRunnable implements Runnable {
    public final ValueAnimator animator;

    @Override
    public final void run() {
        animator.start();
    }

    public StartAnimatorRunnable(ValueAnimator animator) {
        this.animator = animator;
    }
}
