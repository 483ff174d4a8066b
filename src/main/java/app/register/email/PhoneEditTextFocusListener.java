/*
 * Focus listener on the register flow's phone field: gaining focus is ignored, and losing focus
 * calls EnterPhoneFragment.updateValidationFor.
 */
package app.register.email;

import android.view.View;

/**
 * Revalidates the phone tab when the number field loses focus.
 */
public final class PhoneEditTextFocusListener implements View.OnFocusChangeListener {
    public final EnterPhoneFragment fragment;

    public PhoneEditTextFocusListener(EnterPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            EnterPhoneFragment.updateValidationFor(this.fragment);
        }
    }
}
