/*
 * Declares a single refresh callback that may throw RootAPIException.
 */
package com.helpshift.user;

import com.helpshift.common.exception.RootAPIException;

public interface SessionListener {

    void refresh() throws RootAPIException;

}
