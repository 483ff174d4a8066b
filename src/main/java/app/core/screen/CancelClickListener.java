/*
 * Handles a tap on the confirm dialog's cancel button. It disables the button first, then animates
 * the fragment's root view to zero alpha with a decelerating curve over the fragment's exit
 * duration, and dismisses the dialog through a listener when that animation ends. If the fragment
 * has no view, it runs DismissAction at once instead.
 */
package app.core.screen;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.animation.Interpolators;
import app.ui.animation.DismissAction;
import app.ui.animation.DismissOnAnimationEndListener;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener {
    public final ConfirmDialogFragment fragment;

    public CancelClickListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment._$_findCachedViewById(R.id.cancelButton);
        Intrinsics.checkExpressionValueIsNotNull(widthAdjustingMultilineButton, "cancelButton");
        // The button is disabled before the fade starts, so a second tap during the animation
        // cannot start another fade or dismissal.
        widthAdjustingMultilineButton.setEnabled(false);
        ConfirmDialogFragment fragment = this.fragment;
        View rootView = fragment.getView();
        if (rootView != null) {
            // Fade the dialog out and dismiss it once the animation ends
            ViewPropertyAnimator animator = rootView.animate();
            animator.setDuration(fragment.getExitDuration());
            animator.setInterpolator(Interpolators.DECELERATE);
            animator.alpha(0.0f);
            animator.setListener(new DismissOnAnimationEndListener(fragment));
            animator.start();
        } else {
            new DismissAction(fragment).invoke();
        }
    }
}
