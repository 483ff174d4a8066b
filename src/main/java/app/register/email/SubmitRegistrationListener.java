/*
 * Handles the submit tap on the phone-entry page. It may log an analytics event, then disables
 * both buttons, then starts the fragment's submit. The event is logged only when the parent
 * contact-details page exists and its bothTabsFilled flag is set.
 */
package app.register.email;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import app.analytics.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;

public final class SubmitRegistrationListener implements View.OnClickListener {
    public final EnterPhoneFragment fragment;

    public SubmitRegistrationListener(EnterPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EnterContactDetailsFragment parentPageOf = EnterPhoneFragment.parentPageOf(this.fragment);
        if (parentPageOf != null && parentPageOf.bothTabsFilled) {
            // The $default helper takes a mask of which parameters use their defaults. 24 sets
            // bits 3 and 4 (8 + 16), so the null and false passed in their places are replaced by
            // the defaults.
            AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics,
                    "Register Progress Step 1 - Phone", "click", "Register with both tabs filled", null, false, 24);
        }
        AppCompatButton appCompatButton = (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.okButton);
        Intrinsics.checkExpressionValueIsNotNull(appCompatButton, "okButton");
        // Both buttons are disabled before the submit starts, so further taps cannot start another
        // submission or a cancel while it is in progress.
        appCompatButton.setEnabled(false);
        appCompatButton = (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.cancelButton);
        Intrinsics.checkExpressionValueIsNotNull(appCompatButton, "cancelButton");
        appCompatButton.setEnabled(false);
        EnterPhoneFragment.triggerSubmitFor(this.fragment);
    }
}
