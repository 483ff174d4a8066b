// Stands in for the support-chat SDK core.
package com.helpshift.util;

import android.content.Context;
import android.util.TypedValue;

public final class v {
    public static float a(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
