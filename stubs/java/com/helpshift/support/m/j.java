// Stands in for the support-chat SDK core.
package com.helpshift.support.m;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.helpshift.R;
import com.helpshift.util.ThemeUtil;

public final class j {
    public static void a(ImageView view, int alpha) {
        view.setImageAlpha(alpha);
    }

    public static void a(Context context, Drawable drawable, boolean enabled) {
        ThemeUtil.setColorFilter(context, drawable, enabled ? R.attr.colorAccent : android.R.attr.textColorSecondary);
    }
}
