// Stands in for the support-chat SDK core.
package com.helpshift.j.a.b;

import com.helpshift.j.d.e;

public class a_2 {
    public String c;
    public String d;
    public e g = e.NEW;
    public boolean x;
    public boolean b;
    public boolean i;

    public final boolean a() {
        return b;
    }
}
