// Stands in for the support-chat SDK core.
package com.helpshift.support.i;

public interface e {
    void a(c type, boolean attached);
}
