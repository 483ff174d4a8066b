/*
 * OK button handler for EnterPinFragment. It first disables okButton and cancelButton, so neither
 * responds to taps until something re-enables them. It then calls EnterPinFragment.confirmPinFor.
 */
package app.register.email;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import kotlin.jvm.internal.Intrinsics;

public final class OkClickListener implements View.OnClickListener {
  public final EnterPinFragment fragment;

  @Override
  public final void onClick(View view) {
    WidthAdjustingMultilineButton okButton =
        (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.okButton);
    Intrinsics.checkExpressionValueIsNotNull(okButton, "okButton");
    okButton.setEnabled(false);
    WidthAdjustingMultilineButton cancelButton =
        (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.cancelButton);
    Intrinsics.checkExpressionValueIsNotNull(cancelButton, "cancelButton");
    cancelButton.setEnabled(false);
    // The buttons are already disabled when confirmation starts, so repeated taps cannot start a
    // second confirmation.
    EnterPinFragment.confirmPinFor(this.fragment);
  }

  public OkClickListener(EnterPinFragment enterPinFragment) {
    this.fragment = enterPinFragment;
  }
}
