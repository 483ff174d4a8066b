/*
 * Redraws a PinEntryView's digits after every edit. Once the text fills the digit count while
 * focused, it hides the keyboard, drops focus and posts ResetFocusRunnable. Every edit, full or
 * not, is then passed to pinChangedListener.
 */
package app.view.listeners

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager

import com.sellerex.id.view.PinEntryView

internal class PinTextWatcher(
        val view: PinEntryView,
        private val context: Context)
    : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        PinEntryView.updateDigits(this.view, s, this.view.editText.hasFocus())
        // Null text counts as length 0. For example, with digits = 4, only the fourth character
        // typed while focused enters this branch.
        if (s?.length ?: 0 == this.view.digits && this.view.editText.hasFocus()) {

            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(this.view.editText.windowToken, 0)
            this.view.editText.clearFocus()
            this.view.editText.isFocusable = false

            // Posting defers the runnable until after this callback returns.
            this.view.editText.post(ResetFocusRunnable(this))
        }

        view.pinChangedListener?.invoke(this.view, this.view.editText.text)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
}
