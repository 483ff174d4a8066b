/*
 * Base for dialog fragments that fade in when shown and fade out before dismissing. onCreateDialog
 * supplies a BackPressDialog, so the back key goes through fadeOutAndDismiss. onActivityCreated
 * adjusts the window flags and starts the 300 ms fade-in. fadeOutAndDismiss runs the exit fade and
 * dismisses when it ends, or dismisses at once when there is no view. Subclasses implement
 * clearViews, which runs after the view is destroyed.
 */
package app.ui.animation;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;

import app.ViewHelpersKt;
import app.animation.Interpolators;

import com.sellerex.id.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseDialogFragment extends DialogFragment {
    public final long enterDuration = 300L;
    public final long exitDuration = 150L;

    public abstract void clearViews();

    /**
     * Length of the fade-out, 150 ms unless a subclass overrides it.
     */
    public long getExitDuration() {
        return this.exitDuration;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SupercellIdTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // Throws a NullPointerException when the fragment is not attached to an activity.
            Intrinsics.throwNpe();
        }
        return new BackPressDialog(this, activity, getTheme());
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        Window window = dialog.getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // When the host activity is fullscreen the dialog window is too.
                // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window pass to the windows
                // behind it.
                if (ViewHelpersKt.isFullscreen(activity)) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                }
            }
        }
        View view = getView();
        if (view != null) {
            // Starting from 0 makes the view fade up to 1 over enterDuration.
            view.setAlpha(0.0f);
            ViewPropertyAnimator animator = view.animate();
            animator.setDuration(enterDuration);
            animator.setInterpolator(Interpolators.DECELERATE);
            animator.alpha(1.0f);
            animator.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @CallSuper
    public void fadeOutAndDismiss() {
        View view = getView();
        if (view != null) {
            ViewPropertyAnimator animator = view.animate();
            animator.setDuration(getExitDuration());
            animator.setInterpolator(Interpolators.DECELERATE);
            animator.alpha(0.0f);
            // Dismissal waits for the end of the fade. Allowing state loss there lets it go
            // through even after the fragment's state has been saved.
            animator.setListener(new DismissOnAnimationEndListener(this));
            animator.start();
        } else {
            // With no view to fade, the dialog is dismissed at once through super.dismiss.
            new DismissAction(this).invoke();
        }
    }

    public static final void dismissImmediately(BaseDialogFragment fragment) {
        fragment.superDismiss();
    }

    /**
     * Calls DialogFragment.dismiss directly, so any dismiss override in a subclass is bypassed.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
