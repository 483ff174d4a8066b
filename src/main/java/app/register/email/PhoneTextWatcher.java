/*
 * TextWatcher on the register flow's phone field. Only afterTextChanged acts, calling
 * EnterPhoneFragment.updateValidationFor so that validation sees the finished edit.
 */
package app.register.email;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Revalidates the phone tab after every edit.
 */
public final class PhoneTextWatcher implements TextWatcher {
    public final EnterPhoneFragment fragment;

    public PhoneTextWatcher(EnterPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        EnterPhoneFragment.updateValidationFor(this.fragment);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
