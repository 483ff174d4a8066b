// Stands in for the support-chat SDK core.
package com.helpshift.userdb;

public enum ProfileState {
    NEW,
    SYNCED
}
