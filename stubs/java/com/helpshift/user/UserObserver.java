// Stands in for the support-chat SDK core.
package com.helpshift.user;

public interface UserObserver {
    void copyFrom(User oldUser, User newUser);
}
