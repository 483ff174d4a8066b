// Stands in for the support-chat SDK core.
package com.helpshift.support;

public interface k_2 {
    j_2 a();
}
