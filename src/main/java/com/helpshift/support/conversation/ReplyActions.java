/*
 * Callbacks from the reply picker to its host; a tapped skip bubble sends a null option with
 * skipped true.
 */
package com.helpshift.support.conversation;

import com.helpshift.conversation.options.Option;

public interface ReplyActions {
    void onOptionSelected(Option selected, boolean skipped);
    void onSearchChanged(String text);
    void setAccessibilityImportance(int importance);
    void onAccessibilityChanged();
}
