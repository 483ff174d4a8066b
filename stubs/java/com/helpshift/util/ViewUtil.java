// Stands in for the support-chat SDK core.
package com.helpshift.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

public final class ViewUtil {
    public static void setBackground(Context context, View view, int resId, int attr) {
        Drawable drawable = ContextCompat.getDrawable(context, resId).mutate();
        ThemeUtil.setColorFilter(context, drawable, attr);
        view.setBackground(drawable);
    }

    public static float dpToPx(Context context, float dp) {
        return ThemeUtil.dpToPx(context, dp);
    }
}
