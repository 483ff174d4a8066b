// Stands in for the support-chat SDK core.
package com.helpshift.util;

import com.helpshift.conversation.core.PickerView;

import java.io.File;

public final class o {
    private static final o a = new o();
    private final a_2 b = new a_2();
    private final com.helpshift.common.b_2 e = new com.helpshift.common.b_2();

    public static o c() {
        return a;
    }

    public static boolean d() {
        return com.helpshift.c_2.a();
    }

    public final com.helpshift.j.i.c a(boolean showHistory, Long conversationId, PickerView picker, boolean retained) {
        return new com.helpshift.j.i.c(showHistory, conversationId, picker);
    }

    public final a_2 m() {
        return b;
    }

    public final com.helpshift.common.b_2 y() {
        return e;
    }

    public static final class a_2 {
        File a;

        public final boolean a() {
            return false;
        }

        public final void a(File file) {
            a = file;
        }
    }
}
