/*
 * Styles a SwitchCompat with a thumb drawable and a shadowed track that crossfades between the
 * accent_green and gray95 colors on check changes. The constructor installs a SwitchCheckListener
 * on the superclass. This class's setOnCheckedChangeListener only stores the caller's listener,
 * which the static getCheckedChangeListener returns. onMeasure copies the measured width into
 * SwitchCompat's private switch width by reflection.
 */
package com.sellerex.id.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import app.ViewHelpersKt;
import app.core.config.ViewExtensionsKt;
import app.shadow.NinePatchShadows;
import app.view.listeners.SwitchCheckListener;

import com.sellerex.id.R;

import java.lang.reflect.Field;

public final class Switch extends SwitchCompat {

    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public Switch(Context context, AttributeSet attrs) {
        // Defaults to the theme's AppCompat switchStyle, so themed switch attributes apply.
        this(context, attrs, android.support.v7.appcompat.R.attr.switchStyle);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int color_gray95 = ContextCompat.getColor(context, R.color.gray95);
        int color_accent_green = ContextCompat.getColor(context, R.color.accent_green);

        setLayerType(ViewExtensionsKt.getInnerShadowLayerType(this), null);

        // Removes the background so only the thumb and track drawables show.
        ViewCompat.setBackground(this, null);
        setThumbDrawable(ContextCompat.getDrawable(context, R.drawable.switch_thumb));

        StateListDrawable trackDrawable = new StateListDrawable();
        // State changes crossfade over 250 ms instead of swapping instantly.
        trackDrawable.setEnterFadeDuration(250);
        trackDrawable.setExitFadeDuration(250);

        int[] stateChecked = new int[]{ android.R.attr.state_checked };
        // An empty state set matches every state; StateListDrawable picks the first matching
        // entry, so it must be added after the checked one.
        int[] stateDefault = new int[0];

        NinePatchShadows shadowUtils = NinePatchShadows.INSTANCE;
        Resources resources = getResources();

        trackDrawable.addState(
                stateChecked,
                shadowUtils.createShadowDrawable(
                        resources,
                        color_accent_green,
                        ViewHelpersKt.toPixels(0),
                        ViewHelpersKt.toPixels(1),
                        ViewHelpersKt.toPixels(1),
                        0.1f,
                        ViewHelpersKt.toPixels(16)
                )
        );

        trackDrawable.addState(
                stateDefault,
                shadowUtils.createShadowDrawable(
                        resources,
                        color_gray95,
                        ViewHelpersKt.toPixels(0),
                        ViewHelpersKt.toPixels(1),
                        ViewHelpersKt.toPixels(1),
                        0.1f,
                        ViewHelpersKt.toPixels(16)
                )
        );
        setTrackDrawable(trackDrawable);
        // Calls super so the internal listener occupies SwitchCompat's slot and bypasses the
        // storing-only override below.
        super.setOnCheckedChangeListener(new SwitchCheckListener(this));
    }

    public static final CompoundButton.OnCheckedChangeListener getCheckedChangeListener(Switch view) {
        return view.checkedChangeListener;
    }

    /**
     * Stores the listener without registering it; SwitchCompat keeps the internal listener set in
     * the constructor.
     */
    @Override
    public final void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Set SwitchCompat's private switch width to the measured width through reflection.
        try {
            // Runs after super.onMeasure so the measured width is known. If the field is missing
            // or inaccessible, the stack trace is printed and the measurement stands.
            Field field = SwitchCompat.class.getDeclaredField("mSwitchWidth");

            field.setAccessible(true);
            field.setInt(this, this.getMeasuredWidth());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
