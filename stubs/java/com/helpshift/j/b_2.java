// Stands in for the support-chat SDK core.
package com.helpshift.j;

import com.helpshift.j.d.e;

public final class b_2 {
    public static boolean a(e state) {
        return state == e.NEW || state == e.IN_PROGRESS || state == e.RESOLUTION_REQUESTED;
    }
}
