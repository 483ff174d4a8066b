// Stands in for the support-chat SDK core.
package com.helpshift.common.platform;

import com.helpshift.common.core.events.UserEvent;

import java.util.ArrayList;
import java.util.List;

public class Storage {
    private final ActiveUserStore activeUserStore = new ActiveUserStore();
    private final EventDispatcher eventDispatcher = new EventDispatcher();

    public ActiveUserStore getActiveUserStore() {
        return activeUserStore;
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public static class ActiveUserStore {
        public Long userId;

        public void setUserId(Long userId) {
            this.userId = userId;
        }
    }

    public static class EventDispatcher {
        public final List<UserEvent> dispatched = new ArrayList<>();

        public void dispatch(UserEvent event) {
            dispatched.add(event);
        }
    }
}
