/*
 * Cancel handler for ConfirmDialogFragment. It disables the cancel button so repeated taps do
 * nothing, then fades the dialog's view to transparent over the dialog's exit duration and
 * dismisses the dialog when the fade ends. Without a view, it dismisses at once.
 */
package app.ui.profileselector;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.animation.Interpolators;
import app.ui.animation.DismissAction;
import app.ui.animation.DismissOnAnimationEndListener;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class CancelClickListener implements View.OnClickListener {
    public final ConfirmDialogFragment fragment;
    public CancelClickListener(ConfirmDialogFragment fragment) {
            this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AppCompatButton cancelButton = (WidthAdjustingMultilineButton)this.fragment.findCachedView(R.id.cancelButton);
        cancelButton.setEnabled(false);
        ConfirmDialogFragment dialog = this.fragment;
        View view;
        // With no view, there is nothing to animate, so DismissAction closes the dialog directly.
        if ((view = dialog.getView()) != null) {
            ViewPropertyAnimator animator = view.animate();
            animator.setDuration(dialog.getExitDuration());
            animator.setInterpolator(Interpolators.DECELERATE);
            animator.alpha(0.0F);
            animator.setListener(new DismissOnAnimationEndListener(dialog));
            animator.start();
        } else {
            (new DismissAction(dialog)).invoke();
        }
    }
}
