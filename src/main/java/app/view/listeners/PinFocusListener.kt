/*
 * Responds to focus changes on a PinEntryView's edit text by showing or hiding the soft keyboard,
 * redrawing the digits and moving the cursor to the end, then notifying the view's own listener.
 */
package app.view.listeners

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.sellerex.id.view.PinEntryView

internal class PinFocusListener(
    private val view: PinEntryView,
    private val context: Context)
    : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (hasFocus) {
            imm.showSoftInput(this.view.editText, 0)
        } else {
            imm.hideSoftInputFromWindow(this.view.editText.windowToken, 0)
        }

        PinEntryView.updateDigits(this.view, this.view.editText.text, hasFocus)
        this.view.editText.setSelection(this.view.editText.text.length)

        // The outer listener receives the PinEntryView, not the inner edit text.
        this.view.focusChangeListener?.onFocusChange(this.view, hasFocus)
    }
}
