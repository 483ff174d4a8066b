// Stands in for the support-chat SDK core.
package com.helpshift.j.d;

public enum e {
    NEW,
    IN_PROGRESS,
    RESOLUTION_REQUESTED,
    RESOLUTION_ACCEPTED,
    RESOLUTION_REJECTED,
    REJECTED,
    ARCHIVED,
    AUTHOR_MISMATCH
}
