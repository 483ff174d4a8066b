/*
 * Declares a holder whose single string value can be set and read.
 */
package com.helpshift.userdb;

public interface StringHolder {

    void setValue(String value);
    String getValue();

}
