// Stands in for the support-chat SDK core.
package com.helpshift.support.i;

public enum c {
    SCREENSHOT_ATTACHMENT
}
