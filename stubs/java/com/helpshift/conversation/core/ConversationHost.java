// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core;

import java.util.ArrayList;
import java.util.List;

public class ConversationHost {
    public boolean active;
    public final List<String> convertedPreIssues = new ArrayList<>();
    public int refreshCount;

    public void onPreIssueConverted(ConversationController controller, String serverId) {
        convertedPreIssues.add(serverId);
    }

    public void refresh() {
        refreshCount++;
    }

    public interface Listener {
        void setViewLoading(boolean loading);
    }
}
