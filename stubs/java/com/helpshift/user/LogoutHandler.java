// Stands in for the support-chat SDK core.
package com.helpshift.user;

public interface LogoutHandler {
    void onLogout();
}
