/*
 * Handles the cancel tap on the phone-entry page. Both buttons are disabled first, then the
 * pending registration held by the shared singleton is cleared, and the main activity is asked to
 * go back. Disabling the buttons before anything else stops a second tap from repeating the clear
 * or starting a submit.
 */
package app.register.email;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import app.ViewHelpersKt;
import kotlin.jvm.internal.Intrinsics;

public final class CancelRegistrationListener implements View.OnClickListener {
    public final EnterPhoneFragment fragment;

    public CancelRegistrationListener(EnterPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AppCompatButton appCompatButton = (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.okButton);
        // checkExpressionValueIsNotNull throws here if the lookup returned null, so a missing
        // button fails at this point rather than later.
        Intrinsics.checkExpressionValueIsNotNull(appCompatButton, "okButton");
        appCompatButton.setEnabled(false);
        appCompatButton = (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.cancelButton);
        Intrinsics.checkExpressionValueIsNotNull(appCompatButton, "cancelButton");
        appCompatButton.setEnabled(false);
        SupercellId.INSTANCE.clearPendingRegistration$supercellId_release();
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.fragment);
        // When the fragment has no main activity, navigation is skipped, but the pending
        // registration has already been cleared.
        if (mainActivity != null) {
            mainActivity.navigateBack();
        }
    }
}
