// Stands in for the support-chat SDK core.
package com.helpshift.common.exception;

public enum d implements a_2 {
    FILE_NOT_FOUND,
    NO_APPS_FOR_OPENING_ATTACHMENT
}
