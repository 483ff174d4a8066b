/*
 * TextWatcher for the phone field. It ignores the before and during callbacks and runs
 * updateValidity after every change.
 */
package app.login.email;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the number on every edit. The reformatting inside updateValidity comes back here
 * once and then finds the text unchanged.
 */
public final class PhoneTextWatcher implements TextWatcher {
   public final PhoneEntryFragment fragment;

   public PhoneTextWatcher(PhoneEntryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void afterTextChanged(Editable text) {
      // Acting only after the change means validation sees the final text.
      PhoneEntryFragment.accessUpdateValidity(this.fragment);
   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
   }
}
