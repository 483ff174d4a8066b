// Stands in for the support-chat SDK core.
package com.helpshift.util;

import android.util.Log;

import com.helpshift.logging.model.LogExtra;

public final class LogUtil {
    public static void warn(String tag, String message, Throwable throwable, LogExtra[] extras) {
        Log.w(tag, message, throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
