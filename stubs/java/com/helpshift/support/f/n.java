// Stands in for the support-chat SDK core.
package com.helpshift.support.f;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class n implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
