// Stands in for the support-chat SDK core.
package com.helpshift.common.core.events;

public enum UserEvent {
    LOGOUT
}
