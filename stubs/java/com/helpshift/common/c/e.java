// Stands in for the support-chat SDK core.
package com.helpshift.common.c;

public class e {
    public void c(f task) {
        task.a();
    }
}
