/*
 * Abandons a registration from the alternate-contact page. It disables both buttons, drops the
 * pending registration held by the shared INSTANCE singleton, and then navigates the main activity
 * back.
 */
package app.register.email;

import android.view.View;

import app.ViewHelpersKt;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class CancelRegistrationClickListener implements View.OnClickListener {

    public final AltContactFragment fragment;

    public CancelRegistrationClickListener(AltContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) fragment.findCachedView(R.id.okButton);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(okButton, "okButton");
        okButton.setEnabled(false);

        WidthAdjustingMultilineButton cancelButton = (WidthAdjustingMultilineButton) fragment.findCachedView(R.id.cancelButton);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(cancelButton, "cancelButton");
        cancelButton.setEnabled(false);

        // The registration is cleared before the activity lookup, so it is dropped even when no
        // navigation follows.
        SupercellId.INSTANCE.clearPendingRegistration$supercellId_release();

        MainActivity mainActivity = ViewHelpersKt.getMainActivity(fragment);
        // When the fragment is not attached to the main activity, the registration is already
        // cleared but the screen stays where it is.
        if (mainActivity != null) {
            mainActivity.navigateBack();
        }
    }
}
