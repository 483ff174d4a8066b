/*
 * Text watcher that calls RegisterEmailPageFragment.refreshValidation after every edit. The before
 * and during hooks are empty, so validation only ever sees the finished text.
 */
package app.register.email;

import android.text.Editable;
import android.text.TextWatcher;

public final class ValidationTextWatcher implements TextWatcher {
  public final RegisterEmailPageFragment page;

  @Override
  public final void afterTextChanged(Editable editable) {
    // Runs once per change, after the Editable already holds the new text.
    this.page.refreshValidation();
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  public ValidationTextWatcher(RegisterEmailPageFragment registerEmailPageFragment) {
    this.page = registerEmailPageFragment;
  }
}
