/*
 * Positions one drawable inside the view's padded area according to a progress fraction, and draws
 * it there. The constructor reads the drawable and an orientation from styled attributes.
 * layoutIndicator, run from onSizeChanged and when one drawable replaces another, centres the
 * drawable across the axis, then calls layoutHorizontal or layoutVertical to slide it along the
 * axis. setProgress and a flip of layout direction redo only the along-axis placement and keep the
 * cross-axis bounds already set. onDraw shifts the canvas by the left and top padding, so bounds
 * are relative to the content area.
 */
package com.sellerex.id.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sellerex.id.R;

/**
 * Draws a single indicator drawable that moves along the view as the progress changes.
 */
public final class FlowPhaseIndicator extends View {

    /**
     * Cached right-to-left state; onRtlPropertiesChanged compares against it to skip relayout when
     * the direction has not flipped. layoutHorizontal reads the direction afresh instead of using
     * this field.
     */
    public boolean layoutRtl;
    /**
     * Stored unclamped; each placement pass clamps a copy to 0..1 before use.
     */
    public float progress;
    /**
     * LinearLayout.VERTICAL moves the indicator top to bottom; every other value is laid out
     * horizontally.
     */
    public int orientation;

    public Drawable indicator;

    public FlowPhaseIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowPhaseIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources.Theme theme = context.getTheme();
        int defStyleRes = 0;
        // With a zero default style resource, values come only from attrs and from the theme
        // attribute named by defStyleAttr.
        TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.FlowPhaseIndicator, defStyleAttr, defStyleRes);
        try {
            // The indicator field is still null here, so setIndicator sees no old drawable and
            // skips layout; the first placement happens in onSizeChanged.
            setIndicator(array.getDrawable(R.styleable.FlowPhaseIndicator_indicator));
            this.orientation = array.getInteger(R.styleable.FlowPhaseIndicator_android_orientation, LinearLayout.HORIZONTAL);
        } finally {
            // Recycled in finally so the TypedArray returns to the pool even if reading an
            // attribute throws.
            array.recycle();
        }

        // onRtlPropertiesChanged refreshes this value later when the resolved direction changes.
        layoutRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Without this match, invalidation and scheduling requests from the indicator would be
     * rejected, and its animations or state changes would not redraw this view.
     */
    @Override
    public final boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable indicator = this.indicator;
        if (indicator != null) {
            // Bounds are in content coordinates, so the padding offset is applied only for this
            // draw and removed by restoreToCount.
            int restoreCount = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            indicator.draw(canvas);
            canvas.restoreToCount(restoreCount);
        }
    }

    /**
     * The cross-axis offset centres the drawable in the content area. Example, vertical: w 100,
     * left and right padding 10, drawable width 20 gives (100 - 10 - 10 - 20) / 2 = 30. An odd
     * remainder is truncated, and the offset goes negative when the drawable is larger than the
     * content area.
     */
    private void layoutIndicator(int w, int h) {
        if (this.orientation == LinearLayout.VERTICAL) {
            int offset = (w - getPaddingLeft() - getPaddingRight() - (this.indicator != null ? this.indicator.getIntrinsicWidth() : 0)) / 2;
            if (this.indicator != null) {
                layoutVertical(h, this.indicator, offset);
            }
        } else {
            int offset = (h - getPaddingTop() - getPaddingBottom() - (this.indicator != null ? this.indicator.getIntrinsicHeight() : 0)) / 2;
            if (this.indicator != null) {
                layoutHorizontal(w, this.indicator, offset);
            }
        }
    }

    /**
     * The travel range is content width minus drawable width, and the clamped progress maps onto
     * it with +0.5 rounding. Example: width 200, no padding, drawable 40, progress 0.3 gives
     * maxWidth 160 and offset (int) 48.5 = 48. Under right-to-left the offset is (int)(0.7 * 160 +
     * 0.5) = 112, so the drawable travels from right to left.
     */
    private void layoutHorizontal(int w, Drawable d, int origY) {
        int left;
        int right;
        int w2 = (w - getPaddingLeft()) - getPaddingRight();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        int maxWidth = w2 - dw;
        float effectiveProgress = progress;
        // Float.compare orders NaN above every value, so a NaN progress clamps to 1.
        if (Float.compare(effectiveProgress, 0.0F) < 0) {
            effectiveProgress = 0.0F;
        } else if (Float.compare(effectiveProgress, 1.0F) > 0) {
            effectiveProgress = 1.0F;
        }
        // If the drawable is wider than the content, maxWidth is negative and the offset moves
        // left of the content start.
        int offset = (int)(effectiveProgress * maxWidth + 0.5f);
        boolean layoutRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
        if (layoutRtl) {
            offset = (int)((1 - effectiveProgress) * maxWidth + 0.5f);
        }
        int top;
        int bottom;
        // Integer.MIN_VALUE keeps the current vertical bounds.
        if (origY == Integer.MIN_VALUE) {
            // Integer.MIN_VALUE comes from setProgress and onRtlPropertiesChanged, which rely on a
            // previous layoutIndicator call for the cross-axis bounds.
            Rect r = d.getBounds();
            top = r.top;
            bottom = r.bottom;
        } else {
            top = origY;
            bottom = top + dh;
        }
        left = offset;
        right = left + dw;
        d.setBounds(left, top, right, bottom);
    }

    /**
     * Same mapping on the vertical axis: the offset grows downward, and no right-to-left mirroring
     * applies.
     */
    private void layoutVertical(int h, Drawable d, int origX) {
        int top;
        int bottom;
        int left;
        int right;
        int h2 = (h - getPaddingTop()) - getPaddingBottom();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        int maxHeight = h2 - dh;
        float effectiveProgress = progress;
        if (Float.compare(effectiveProgress, 0.0F) < 0) {
            effectiveProgress = 0.0F;
        } else if (Float.compare(effectiveProgress, 1.0F) > 0) {
            effectiveProgress = 1.0F;
        }
        int offset = (int)(effectiveProgress * maxHeight + 0.5f);
        // Integer.MIN_VALUE keeps the current horizontal bounds.
        if (origX == Integer.MIN_VALUE) {
            Rect r = d.getBounds();
            left = r.left;
            right = r.right;
        } else {
            left = origX;
            right = left + dw;
        }
        top = offset;
        bottom = top + dh;
        d.setBounds(left, top, right, bottom);
    }

    /**
     * Detaches the replaced drawable's callback so it stops invalidating this view. A relayout is
     * requested only when the intrinsic size differs, because onMeasure depends on it. Placement
     * and state sync run only when an old drawable was replaced; a first drawable waits for
     * onSizeChanged.
     */
    private void setIndicator(Drawable d) {
        boolean needUpdate = false;
        Drawable old = this.indicator;
        if (old != null && old != d) {
            needUpdate = true;
            old.setCallback(null);
        }
        if (d != null) {
            d.setCallback(this);
            // From API 23, the drawable gets the view's resolved direction so auto-mirrored
            // content follows it.
            if (Build.VERSION.SDK_INT >= 23 && canResolveLayoutDirection()) {
                d.setLayoutDirection(getLayoutDirection());
            }
            // A non-null indicator here is the old drawable, because the field is reassigned only
            // below.
            if (this.indicator != null && needUpdate
                    && (d.getIntrinsicWidth() != old.getIntrinsicWidth()
                    || d.getIntrinsicHeight() != old.getIntrinsicHeight())) {
                requestLayout();
            }
        }
        this.indicator = d;
        invalidate();

        if (needUpdate) {
            layoutIndicator(getWidth(), getHeight());
            if (d != null && d.isStateful()) {
                d.setState(getDrawableState());
            }
        }
    }

    public final float getProgress() {
        return this.progress;
    }

    /**
     * Repositions immediately, using the current size and the MIN_VALUE sentinel, without a layout
     * pass; nothing is placed or redrawn while no indicator is set.
     */
    public final void setProgress(float value) {
        this.progress = value;
        Drawable indicator = this.indicator;
        if (indicator != null) {
            if (this.orientation == LinearLayout.VERTICAL) {
                layoutVertical(getHeight(), indicator, Integer.MIN_VALUE);
            } else {
                layoutHorizontal(getWidth(), indicator, Integer.MIN_VALUE);
            }
            invalidate();
        }
    }

    /**
     * Requests a height of the indicator's intrinsic height plus vertical padding, and a width of
     * the horizontal padding alone. resolveSizeAndState then fits both to the parent's specs, so
     * an EXACTLY spec overrides them.
     */
    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dw = 0;
        int dh = 0;
        {
            Drawable d = this.indicator;
            if (d != null) {
                dh = d.getIntrinsicHeight();
            }
        }

        int measuredWidth = dw + getPaddingLeft() + getPaddingRight();
        int measuredHeight = dh + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(
                resolveSizeAndState(measuredWidth, widthMeasureSpec, 0),
                resolveSizeAndState(measuredHeight, heightMeasureSpec, 0)
        );
    }

    /**
     * The only full, two-axis placement on resize; a progress set earlier is applied here.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        layoutIndicator(w, h);
    }

    /**
     * Forwards view states such as pressed or enabled to the indicator, and redraws only when
     * setState reports that its appearance changed.
     */
    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable d = this.indicator;
        if (d != null && d.isStateful()) {
            if (d.setState(getDrawableState())) {
                invalidateDrawable(d);
            }
        }
    }


    /**
     * Lets the indicator skip any state-transition animation, for example when the view is first
     * shown.
     */
    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (indicator != null) {
            indicator.jumpToCurrentState();
        }
    }

    /**
     * Relayout runs only on an actual direction flip, so horizontal placement switches between the
     * progress and 1 - progress mappings.
     */
    @Override
    public final void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        boolean newRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
        if (layoutRtl != newRtl) {
            layoutRtl = newRtl;
            final Drawable d = indicator;
            if (d != null) {
                if (this.orientation == LinearLayout.VERTICAL) {
                    layoutVertical(getHeight(), d, Integer.MIN_VALUE);
                } else {
                    layoutHorizontal(getWidth(), d, Integer.MIN_VALUE);
                }
                invalidate();
            }
        }
    }
}
