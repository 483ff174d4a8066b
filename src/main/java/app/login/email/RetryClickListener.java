/*
 * Retry action on the PIN screen. It disables OK and cancel so further taps cannot submit again,
 * then resubmits the PIN through the fragment. Both buttons stay disabled until something else
 * re-enables them.
 */
package app.login.email;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class RetryClickListener implements View.OnClickListener {
   public final EnterPinFragment fragment;

   public RetryClickListener(EnterPinFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AppCompatButton okButton = (WidthAdjustingMultilineButton)this.fragment.getCachedView(R.id.okButton);
      okButton.setEnabled(false);
      AppCompatButton cancelButton = (WidthAdjustingMultilineButton)this.fragment.getCachedView(R.id.cancelButton);
      cancelButton.setEnabled(false);
      EnterPinFragment.access$submitPin(this.fragment);
   }
}
