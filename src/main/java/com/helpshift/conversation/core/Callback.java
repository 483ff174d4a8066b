/*
 * Single-method callback interface, invoked with no arguments to signal a change.
 */
package com.helpshift.conversation.core;

public interface Callback {

    void onChanged();
}
