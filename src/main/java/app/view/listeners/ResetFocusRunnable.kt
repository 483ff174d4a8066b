/*
 * Sets only touch-mode focusability; it neither requests focus nor shows the keyboard.
 */
package app.view.listeners

/**
 * Makes the input field focusable again after a completed PIN took its focus away.
 */
internal class ResetFocusRunnable(private val watcher: PinTextWatcher) : Runnable {
    override fun run() {
        watcher.view.editText.isFocusableInTouchMode = true
    }
}
