/*
 * Two-argument Kotlin function for a touch-intercepting layout that hides the popup's keyboard on
 * every event it receives.
 */
package app.ui.animation;

import android.view.MotionEvent;

import com.sellerex.id.view.TouchInterceptingFrameLayout;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TouchDismissAction extends Lambda<Boolean> implements Function2<TouchInterceptingFrameLayout, MotionEvent, Boolean> {
    public final SearchPopup popup;

    public TouchDismissAction(SearchPopup searchPopup) {
        super(2);
        this.popup = searchPopup;
    }

    @Override
    public final Boolean invoke(TouchInterceptingFrameLayout layout, MotionEvent event) {
        this.popup.hideKeyboard();
        // It always returns false, and the layout and event arguments are not inspected.
        return Boolean.valueOf(false);
    }
}
