// Stands in for the support-chat SDK core.
package com.helpshift.j.a.a;

public enum l {
    NONE,
    REDACTED_STATE,
    CSAT_RATING,
    START_NEW_CONVERSATION,
    REJECTED_MESSAGE,
    ARCHIVAL_MESSAGE,
    CONVERSATION_ENDED_MESSAGE,
    AUTHOR_MISMATCH
}
