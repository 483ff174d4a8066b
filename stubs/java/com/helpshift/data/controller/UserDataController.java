// Stands in for the support-chat SDK core.
package com.helpshift.data.controller;

public class UserDataController {
    public final Poller poller = new Poller();
    public boolean initialized;

    public void initialize() {
        initialized = true;
    }

    public void clearUserData() {
        initialized = false;
    }

    public static class Poller {
        public boolean running;

        public void start(boolean immediate) {
            running = true;
        }

        public void stop() {
            running = false;
        }
    }
}
