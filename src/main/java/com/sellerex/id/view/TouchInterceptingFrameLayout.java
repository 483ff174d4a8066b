/*
 * Lets outside code decide, per touch event, whether this frame layout takes touches away from its
 * children; otherwise FrameLayout's own rule applies.
 */
package com.sellerex.id.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function2;

public final class TouchInterceptingFrameLayout extends FrameLayout {

    /**
     * Null means no custom interception.
     */
    public Function2<? super TouchInterceptingFrameLayout, ? super MotionEvent, Boolean> touchInterceptor;

    public TouchInterceptingFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchInterceptingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        Function2<? super TouchInterceptingFrameLayout, ? super MotionEvent, Boolean> interceptor = touchInterceptor;
        // True claims the gesture: later events go to this layout's onTouchEvent and children
        // receive a cancel.
        if (interceptor != null && interceptor.invoke(this, ev).booleanValue()) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The unchecked cast only narrows the wildcard types of the stored function.
     */
    @SuppressWarnings("unchecked")
    public final Function2<TouchInterceptingFrameLayout, MotionEvent, Boolean> getTouchInterceptor() {
        return (Function2<TouchInterceptingFrameLayout, MotionEvent, Boolean>) this.touchInterceptor;
    }

    public final void setTouchInterceptor(
            Function2<? super TouchInterceptingFrameLayout, ? super MotionEvent, Boolean> listener
    ) {
        touchInterceptor = listener;
    }
}
