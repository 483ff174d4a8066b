// Stands in for the support-chat SDK core.
package com.helpshift.j.d;

public class d {
    public String d;

    public d(String text) {
        this.d = text;
    }
}
