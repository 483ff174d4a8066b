/*
 * Attached as the update listener of a slide-out animator, it looks up the root layout through the
 * fragment's MainActivity on every frame and calls notifyInsetsChanged. The lookup is repeated on
 * each frame rather than kept. It does nothing when the fragment has no MainActivity or the root
 * view is not found.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.view.View;

import app.ViewHelpersKt;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.RootFrameLayout;

import nl.komponents.kovenant.Deferred;

/**
 * While a page slides off, the views it uncovers are given their insets again on every frame.
 */
public final class SlideOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final TransitionFragment fragment;
    public final Deferred result;

    public SlideOutUpdateListener(View view, TransitionFragment fragment, Deferred result) {
        this.view = view;
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.fragment);
        if (mainActivity != null) {
            RootFrameLayout rootLayout = (RootFrameLayout) mainActivity.findCachedView(R.id.root_layout);
            if (rootLayout != null) {
                rootLayout.notifyInsetsChanged();
            }
        }
    }
}
