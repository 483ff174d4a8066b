// Stands in for the support-chat SDK core.
package com.helpshift.common.c;

public abstract class f {
    public abstract void a();
}
