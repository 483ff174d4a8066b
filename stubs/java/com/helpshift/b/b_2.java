// Stands in for the support-chat SDK core.
package com.helpshift.b;

public enum b_2 {
    REPORTED_ISSUE
}
