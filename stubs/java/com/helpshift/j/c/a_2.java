// Stands in for the support-chat SDK core.
package com.helpshift.j.c;

public class a_2 {
    public final b_2 c = new b_2();
    String a;
    final com.helpshift.j.a.b.a_2 b = new com.helpshift.j.a.b.a_2();

    public final void a(String replyText) {
        a = replyText;
    }

    public final com.helpshift.j.a.b.a_2 h() {
        return b;
    }
}
