/*
 * Text watcher that re-runs the email page's validation after every edit. Only afterTextChanged
 * does any work, so validation sees the final edited text.
 */
package app.register.email;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputWatcher implements TextWatcher {

    public final RegisterEmailPageFragment fragment;

    public InputWatcher(RegisterEmailPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // no-op
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called once per edit, including deletions and pasted text.
        fragment.refreshValidation();
    }
}
