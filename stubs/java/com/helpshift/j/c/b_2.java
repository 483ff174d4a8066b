// Stands in for the support-chat SDK core.
package com.helpshift.j.c;

import com.helpshift.j.a.b.a_2;

public class b_2 {
    public final boolean b(a_2 conversation) {
        return conversation.i;
    }
}
