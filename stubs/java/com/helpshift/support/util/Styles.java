// Stands in for the support-chat SDK core.
package com.helpshift.support.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.helpshift.R;
import com.helpshift.util.ThemeUtil;

public final class Styles {
    public static int getColor(Context context, int attr) {
        return ThemeUtil.getColor(context, attr);
    }

    public static void styleProgressDrawable(Context context, Drawable drawable) {
        ThemeUtil.setColorFilter(context, drawable, R.attr.colorAccent);
    }

    public static void styleBubbleBackground(Context context, Drawable drawable) {
        ThemeUtil.setColorFilter(context, drawable, R.attr.hs__chatBubbleAdminBackgroundColor);
    }
}
