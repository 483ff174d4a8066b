/*
 * Cancel button handler for EnterPinFragment. It disables okButton and cancelButton so that
 * neither responds to further taps. It then clears the pending registration held by the shared
 * singleton and asks the MainActivity to navigate back.
 */
package app.register.email;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import app.ViewHelpersKt;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener {
  public final EnterPinFragment fragment;

  @Override
  public final void onClick(View view) {
    WidthAdjustingMultilineButton okButton =
        (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.okButton);
    // The null check throws if findCachedView found no okButton, before any state is changed.
    Intrinsics.checkExpressionValueIsNotNull(okButton, "okButton");
    okButton.setEnabled(false);
    WidthAdjustingMultilineButton cancelButton =
        (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.cancelButton);
    Intrinsics.checkExpressionValueIsNotNull(cancelButton, "cancelButton");
    cancelButton.setEnabled(false);
    // The pending registration is cleared even when no MainActivity is found to navigate back.
    SupercellId.INSTANCE.clearPendingRegistration$supercellId_release();
    MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.fragment);
    if (mainActivity != null) {
      mainActivity.navigateBack();
    }
  }

  public CancelClickListener(EnterPinFragment enterPinFragment) {
    this.fragment = enterPinFragment;
  }
}
