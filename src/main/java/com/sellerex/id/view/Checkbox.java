/*
 * Image button that works as a checkable box: the checked flag drives an extra drawable state, the
 * icon and a listener callback. setChecked acts only on a real change, and then it animates
 * between the check and uncheck vectors and notifies. Construction and state restore set the icon
 * with no animation or notification. A click toggles before the normal click handling runs.
 * Backgrounds are wrapped in a PaddedDrawable that carries the view padding, and getBackground
 * unwraps it so callers get back the drawable they set.
 */
package com.sellerex.id.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import app.core.config.ViewExtensionsKt;
import app.view.listeners.CheckableAccessibilityDelegate;
import app.core.view.widget.PaddedDrawable;

import com.sellerex.id.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Checkbox extends AppCompatImageButton implements Checkable {
    public static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    
    public Function1<? super Boolean, Unit> checkedChangeListener;
    public boolean checked;
    
    public Checkbox(Context context, AttributeSet attributeSet) {
        // Chains through the private four-argument constructor, which ignores its last two
        // arguments and applies imageButtonStyle as the default style.
        this(context, attributeSet, 0, 4);
    }
    
    public Checkbox(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
        ViewCompat.setAccessibilityDelegate(this, new CheckableAccessibilityDelegate(this));
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The platform View routes this through the overridden setBackgroundDrawable, so the
        // colour ends up wrapped in a PaddedDrawable.
        setBackgroundResource(R.color.gray95);
        // checked is still false at this point, so this clears the icon without animating or
        // calling the listener.
        this.updateChecked(this.isChecked(), false, false);
        ViewExtensionsKt.setupBackgroundInnerShadow(this, 0.0F, 1.0F, 1.0F, 0.1F, 8.0F);
    }

    private Checkbox(Context context, AttributeSet attributeSet, int defStyleAttr, int mask) {
        this(context, attributeSet, android.support.v7.appcompat.R.attr.imageButtonStyle);
    }
    
    private void updateChecked(boolean value, boolean animate, boolean dispatchEvent) {
        this.checked = value;
        if(animate)
         {
            AnimatedVectorDrawableCompat drawable = android.support.graphics.drawable.AnimatedVectorDrawableCompat.create(getContext(),
                    value ? R.drawable.checkmark_check : R.drawable.checkmark_uncheck);
            this.setImageDrawable(drawable);
            if (drawable != null)
            {
                drawable.start();
            }
        }
        else
        {
            // checked was just assigned above, so this matches value. For example, restoring true
            // shows the static checkmark.
            if (this.isChecked())
            {
                this.setImageResource(R.drawable.checkmark);
            }
            else
            {
                this.setImageDrawable(null);
            }
        }
        // Re-runs onCreateDrawableState so that state_checked selectors in the background or tint
        // pick up the new value.
        this.refreshDrawableState();
        // Only setChecked passes true here. Construction and restore stay silent, so the listener
        // fires only for real changes.
        if (dispatchEvent) {
            Function1<? super Boolean, Unit> listener = this.checkedChangeListener;
            if (listener != null) 
            {
                listener.invoke(value);
            }
            // TYPE_WINDOW_CONTENT_CHANGED
            sendAccessibilityEvent(2048);
        }
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        if (checked) {
            // Reserves CHECKED_STATE.length extra slots, one in this case, because
            // mergeDrawableStates writes into the array's spare space.
            return View.mergeDrawableStates(super.onCreateDrawableState(extraSpace + CHECKED_STATE.length), CHECKED_STATE);
        }
        return super.onCreateDrawableState(extraSpace);
    }
    
    @Override
    public final Drawable getBackground() {
        Drawable background = super.getBackground();
        // Any background that is not a PaddedDrawable is returned unchanged.
        PaddedDrawable paddedDrawable = (PaddedDrawable)(!(background instanceof PaddedDrawable) ? null : background);
        if (paddedDrawable != null) {
            Drawable drawable = paddedDrawable.drawable;
            if (drawable != null) {
                return drawable;
            }
        }
        return background;
    }
    
    @Override
    public final boolean isChecked() {
        return this.checked;
    }
    
    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // Expects the Bundle built by onSaveInstanceState; the super state it wraps is handed on
        // afterwards.
        Bundle bundle = (Bundle)parcelable;
        this.updateChecked(bundle.getBoolean("checked"), false, false);
        super.onRestoreInstanceState(bundle.getParcelable("super_state"));
    }
    
    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putBoolean("checked", this.checked);
        bundle.putParcelable("super_state", superState);
        return bundle;
    }
    
    @Override
    public final boolean performClick() {
        // Toggling first means click listeners run by super.performClick already see the new
        // checked value.
        this.toggle();
        return super.performClick();
    }
    
    @Override
    public final void setBackgroundDrawable(Drawable drawable) {
        // Captures the padding at the moment of the call, so later padding changes do not reach an
        // existing wrapper.
        super.setBackgroundDrawable(new PaddedDrawable(drawable, this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom()));
    }
    
    @Override
    public final void setChecked(boolean value) {
        // Setting the same value does nothing, so there is no animation, callback or accessibility
        // event.
        if (this.checked != value) {
            this.updateChecked(value, true, true);
        }
    }
    
    public final void setOnCheckedChangeListener(Function1<? super Boolean, Unit> listener) {
        this.checkedChangeListener = listener;
    }
    
    @Override
    public final void toggle() {
        this.setChecked(!this.checked);
    }
    
}
