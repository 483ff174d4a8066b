/*
 * Handles the confirm tap on the email registration page. It disables both buttons and then hands
 * off to the fragment's submitRegistration.
 */
package app.register.email;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class ConfirmClickListener implements View.OnClickListener {

    public final RegisterEmailPageFragment fragment;

    public ConfirmClickListener(RegisterEmailPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Disabled before submitting, so the buttons accept no further taps while
        // submitRegistration runs; nothing in this class re-enables them.
        WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) fragment.findCachedView(R.id.okButton);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(okButton, "okButton");
        okButton.setEnabled(false);

        WidthAdjustingMultilineButton cancelButton = (WidthAdjustingMultilineButton) fragment.findCachedView(R.id.cancelButton);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(cancelButton, "cancelButton");
        cancelButton.setEnabled(false);

        fragment.submitRegistration();
    }
}
