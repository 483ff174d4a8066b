// Stands in for the support-chat SDK core.
package com.helpshift.network.connectivity;

public class ConnectivityChecker {
    public boolean online = true;

    public boolean isOnline() {
        return online;
    }
}
