// Stands in for the support-chat SDK core.
package com.helpshift.common.exception;

public class RootAPIException extends RuntimeException {
    public RootAPIException(String message) {
        super(message);
    }
}
