/*
 * Treats a tap on the confirm dialog's ok button as a confirmed logout. It disables the button and
 * records a Settings click event labelled Confirm logout. It then logs out through the shared
 * singleton and closes that singleton's UI when the host activity is a MainActivity.
 */
package app.core.screen;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.analytics.AnalyticsTracker;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import kotlin.jvm.internal.Intrinsics;

public final class OkClickListener implements View.OnClickListener {
    public final ConfirmDialogFragment fragment;

    public OkClickListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment._$_findCachedViewById(R.id.okButton);
        Intrinsics.checkExpressionValueIsNotNull(widthAdjustingMultilineButton, "okButton");
        widthAdjustingMultilineButton.setEnabled(false);
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "Settings", "click", "Confirm logout", null, false, 24);
        SupercellId.INSTANCE.logout$supercellId_release();
        // If the activity is of another type, or is null after detachment, it becomes null here
        // and the dismiss step is skipped. The logout has already run by this point.
        FragmentActivity activity = this.fragment.getActivity();
        if (!(activity instanceof MainActivity)) {
            activity = null;
        }
        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            SupercellId.INSTANCE.dismiss(mainActivity);
        }
    }
}
