// Stands in for the support-chat SDK core.
package com.helpshift.j.a.a;

public enum q {
    NONE,
    LOADING,
    ERROR
}
