// Stands in for the support-chat SDK core.
package com.helpshift.common;

public final class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
