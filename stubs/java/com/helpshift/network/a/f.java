// Stands in for the support-chat SDK core.
package com.helpshift.network.a;

public interface f {
    void i_();

    void c();
}
