// Stands in for the support-chat SDK core.
package com.helpshift.util;

public final class TextUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
