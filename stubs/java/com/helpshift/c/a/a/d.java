// Stands in for the support-chat SDK core.
package com.helpshift.c.a.a;

public final class d {
    public static boolean a(String uri) {
        return uri != null && uri.startsWith("content://");
    }
}
