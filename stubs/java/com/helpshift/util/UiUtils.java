// Stands in for the support-chat SDK core.
package com.helpshift.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

public final class UiUtils {
    public static void tintDrawable(Context context, Drawable drawable, int attr) {
        ThemeUtil.setColorFilter(context, drawable, attr);
    }

    public static void setTintedIcon(Context context, ImageView view, int drawableRes, int attr) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        tintDrawable(context, drawable, attr);
        view.setImageDrawable(drawable);
    }

    public static float dpToPx(Context context, float dp) {
        return ThemeUtil.dpToPx(context, dp);
    }

    public static void setGradientBackground(View view, int startColor, int endColor, GradientDrawable.Orientation orientation) {
        view.setBackground(new GradientDrawable(orientation, new int[]{startColor, endColor}));
    }
}
