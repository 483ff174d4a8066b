/*
 * Touch listener that, when a touch is released, passes its stored view and position to a
 * two-argument callback, for example a tab action expecting a view and an index.
 */
package app.core.screen;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TouchActionListener implements View.OnTouchListener {
    public final Function2 callback;
    public final int position;
    public final View view;

    public TouchActionListener(View view, int position, Function2 callback) {
        this.view = view;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkExpressionValueIsNotNull(motionEvent, "event");
        // Consume down and up events; the callback fires on release
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            Function2 callback = this.callback;
            if (callback != null) {
                callback.invoke(this.view, Integer.valueOf(this.position));
            }
            return true;
        }
        // Move and cancel return false, and a cancel never fires the callback. With a null
        // callback the release is still consumed.
        return motionEvent.getAction() == MotionEvent.ACTION_DOWN;
    }
}
