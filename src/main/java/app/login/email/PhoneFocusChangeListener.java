/*
 * Focus listener for the phone field: gaining focus does nothing, and losing focus calls the
 * fragment's updateValidity through its accessor.
 */
package app.login.email;

import android.view.View;

/**
 * Re-checks the number when the field loses focus.
 */
public final class PhoneFocusChangeListener implements View.OnFocusChangeListener {
   public final PhoneEntryFragment fragment;

   public PhoneFocusChangeListener(PhoneEntryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      if(!hasFocus) {
         PhoneEntryFragment.accessUpdateValidity(this.fragment);
      }
   }
}
