// Stands in for the support-chat SDK core.
package com.helpshift.l;

public enum a_2 {
    CONVERSATION_START,
    MESSAGE_ADD
}
