/*
 * Forwards each touch event unchanged to the PIN view's onTouchEvent and returns its result. When
 * that result is true, the field's own touch handling is skipped.
 */
package app.view.listeners

import android.view.MotionEvent
import android.view.View
import com.sellerex.id.view.PinEntryView

/**
 * Touches on the hidden input field are handled as touches on the whole PIN view, so they focus
 * the field or bring the keyboard back instead of moving the caret.
 */
internal class PinEntryTouchListener(private val view: PinEntryView) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return view.onTouchEvent(event)
    }
}
