/*
 * Switches which child of a frame is visible, cross-fading from the old child to the new one while
 * the frame's height moves between their heights. setCurrentView records the outgoing and incoming
 * children and starts a ValueAnimator. onMeasure reads that animator's fraction to set both alphas
 * and an interpolated height, so the transition only advances when a measure pass runs. When a
 * measure happens with no running animator, onMeasure finishes the switch by hiding the old child
 * and clearing previousView.
 */
package com.sellerex.id.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.view.listeners.RelayoutOnEndListener;
import app.view.listeners.ViewLayoutUpdateListener;

/**
 * Shows one of its children at a time. A change cross-fades the two children over 250 ms while the
 * height follows from the old child's to the new one's.
 */
public final class ViewAnimator extends FrameLayout {
    /**
     * These fields are shared between setCurrentView and onMeasure. previousView is non-null only
     * while a cross-fade is pending or running.
     */
    public View currentView;
    public View previousView;
    public ValueAnimator animator;

    public ViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setCurrentView(View view) {
        if (view == this.currentView) {
            return;
        }
        // Cancelling the running animator first leaves only one animator driving the measure pass.
        if (this.animator != null) {
            this.animator.cancel();
        }
        // Before the first layout there is nothing on screen to fade from, so no old child is kept
        // and the switch happens at once.
        this.previousView = ViewCompat.isLaidOut(this) ? this.currentView : null;
        this.currentView = view;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child except the incoming one and the one being faded out is hidden, including
            // any child left half-faded by a cancelled animation.
            if (child != view && child != this.previousView) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        view.setVisibility(View.VISIBLE);
        if (this.previousView == null) {
            view.setAlpha(1.0f);
            requestLayout();
            return;
        }
        // The new child starts fully transparent. onMeasure raises its alpha as the fraction
        // grows.
        view.setAlpha(0.0f);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(new ViewLayoutUpdateListener(this));
        valueAnimator.addListener(new RelayoutOnEndListener(this));
        this.animator = valueAnimator;
        valueAnimator.start();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = this.currentView;
        // A height fixed by the parent cannot be interpolated, so the measured size from the
        // superclass is kept. In that case the alphas are not updated here either.
        if (view == null || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        int height = view.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        View previous = this.previousView;
        ValueAnimator valueAnimator = this.animator;
        if (previous != null && valueAnimator != null && valueAnimator.isRunning()) {
            float fraction = valueAnimator.getAnimatedFraction();
            int previousHeight = previous.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            // Worked example: old child 200 px and new child 400 px, both including padding, at
            // fraction 0.25 give 200 + round(200 × 0.25) = 250 px.
            height = previousHeight + Math.round((height - previousHeight) * fraction);
            view.setAlpha(fraction);
            previous.setAlpha(1.0f - fraction);
        } else if (previous != null) {
            previous.setVisibility(View.INVISIBLE);
            previous.setAlpha(1.0f);
            view.setAlpha(1.0f);
            this.previousView = null;
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
