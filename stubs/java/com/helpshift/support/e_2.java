// Stands in for the support-chat SDK core.
package com.helpshift.support;

public final class e_2 {
    public final String a;
    public final String[] b;

    public e_2(String operator, String[] tags) {
        this.a = operator;
        this.b = tags;
    }
}
