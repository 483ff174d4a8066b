/*
 * A clickable text span that forwards every click to the callback given at construction; the
 * clicked widget is only null-checked and is never passed to the callback.
 */
package app.core.config;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackSpan extends ClickableSpan {
    public final Function0<Unit> callback;

    public CallbackSpan(Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "widget");
        this.callback.invoke();
    }
}
