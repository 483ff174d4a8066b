/*
 * Measures a button the usual way, then narrows it when its label wraps onto several lines. The
 * superclass measure runs first so that getLayout() reflects the wrapped text, and the correction
 * only ever shrinks the measured width.
 */
package com.sellerex.id.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.text.Layout;
import android.util.AttributeSet;

import app.ViewHelpersKt;

/**
 * Button whose label may wrap. A wrapped label leaves empty space at the line ends, so the button
 * is narrowed to its widest line unless its width is fixed.
 */
public final class WidthAdjustingMultilineButton extends AppCompatButton {

    public WidthAdjustingMultilineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthAdjustingMultilineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // Only labels that wrap are adjusted, and only when the parent has not fixed the width.
        if (layout != null && layout.getLineCount() > 1 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = (int) Math.ceil(ViewHelpersKt.getMaxLineWidth(layout)) + getCompoundPaddingLeft() + getCompoundPaddingRight();
            if (width < getMeasuredWidth()) {
                // The narrowed width never drops below the view's suggested minimum width, and the
                // height from the first pass is kept.
                setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()), getMeasuredHeight());
            }
        }
    }
}
