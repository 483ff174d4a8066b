/*
 * Handles a tap on the confirm page's OK button by locking both of the page's buttons and then
 * asking the held ConfirmLoginFragment to send the login confirmation.
 */
package app.login.email;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmButtonListener implements View.OnClickListener {
    public final ConfirmLoginFragment fragment;

    @Override
    public final void onClick(View view) {
        // getCachedView returns null once the fragment's view is gone; the Kotlin check then
        // throws at once instead of failing later in setEnabled.
        WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) this.fragment.getCachedView(R.id.okButton);
        Intrinsics.checkExpressionValueIsNotNull(okButton, "okButton");
        // Both buttons are disabled before the request so a second tap can't send it again.
        // onDialogDismissed turns them back on.
        okButton.setEnabled(false);
        WidthAdjustingMultilineButton cancelButton = (WidthAdjustingMultilineButton) this.fragment.getCachedView(R.id.cancelButton);
        Intrinsics.checkExpressionValueIsNotNull(cancelButton, "cancelButton");
        cancelButton.setEnabled(false);
        // Runs only after both buttons are locked, so the request is already blocked from a second
        // start while it is in flight.
        ConfirmLoginFragment.access$confirmLogin(this.fragment);
    }

    public ConfirmButtonListener(ConfirmLoginFragment fragment) {
        this.fragment = fragment;
    }
}
