// Stands in for the support-chat SDK core.
package com.helpshift.support.util;

import android.content.Context;

public final class DeviceUtils {
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
