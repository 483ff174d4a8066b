// Stands in for the support-chat SDK core.
package com.helpshift.common;

public final class f_2 {
    public static boolean a(String text) {
        return text == null || text.trim().length() == 0;
    }
}
