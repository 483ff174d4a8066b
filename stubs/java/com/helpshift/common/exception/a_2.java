// Stands in for the support-chat SDK core.
package com.helpshift.common.exception;

public interface a_2 {
}
