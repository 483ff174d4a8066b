/*
 * Focus listener that hides the popup's keyboard when the watched view loses focus; gaining focus
 * does nothing.
 */
package app.ui.animation;

import android.view.View;

public final class FocusDismissListener implements View.OnFocusChangeListener {
    public final SearchPopup popup;

    public FocusDismissListener(SearchPopup searchPopup) {
        this.popup = searchPopup;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            this.popup.hideKeyboard();
        }
    }
}
