/*
 * Cancels a pending login from the confirm screen. Both buttons are disabled first so further taps
 * cannot act again. The pending login on the shared singleton is then cleared, and the main
 * activity, when one is found, navigates back.
 */
package app.login.email;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import app.ViewHelpersKt;

public final class CancelLoginClickListener implements View.OnClickListener {
   public final ConfirmLoginFragment fragment;

   public CancelLoginClickListener(ConfirmLoginFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AppCompatButton okButton = (WidthAdjustingMultilineButton)this.fragment.getCachedView(R.id.okButton);
      okButton.setEnabled(false);
      AppCompatButton cancelButton = (WidthAdjustingMultilineButton)this.fragment.getCachedView(R.id.cancelButton);
      cancelButton.setEnabled(false);
      SupercellId.INSTANCE.clearPendingLogin$supercellId_release();
      MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
      if(activity != null) {
         activity.navigateBack();
      }

   }
}
