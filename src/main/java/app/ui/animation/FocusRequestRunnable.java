/*
 * Runnable that asks the given view group for focus when run; BaseTabFragment posts it to the root
 * view.
 */
package app.ui.animation;

import android.view.ViewGroup;

public final class FocusRequestRunnable implements Runnable {
    public final ViewGroup viewGroup;

    public FocusRequestRunnable(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public final void run() {
        this.viewGroup.requestFocus();
    }
}
