// Stands in for the support-chat SDK core.
package com.helpshift;

public final class a_2 {
    public static void a(String identifier, String email, String name) {
        c_2.a(identifier, email, name);
    }
}
