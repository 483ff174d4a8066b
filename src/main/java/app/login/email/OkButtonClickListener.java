/*
 * Handles the OK tap on the phone entry page: it disables both OK and Cancel, then starts the
 * login request through PhoneEntryFragment.accessRequestLogin.
 */
package app.login.email;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

/**
 * Both buttons stay disabled until a dialog closes and LoginCallbacks turns them back on, so a
 * second tap cannot send the login again.
 */
public final class OkButtonClickListener implements View.OnClickListener {
   public final PhoneEntryFragment fragment;

   public OkButtonClickListener(PhoneEntryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AppCompatButton okButton = (WidthAdjustingMultilineButton)this.fragment.findCachedView(R.id.okButton);
      okButton.setEnabled(false);
      AppCompatButton cancelButton = (WidthAdjustingMultilineButton)this.fragment.findCachedView(R.id.cancelButton);
      cancelButton.setEnabled(false);
      // The buttons are disabled first, so they are already off by the time the request is sent.
      PhoneEntryFragment.accessRequestLogin(this.fragment);
   }
}
