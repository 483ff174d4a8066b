/*
 * Immutable holder pairing a conversation's publish id with a short preview text.
 */
package com.helpshift.conversation.core;

public class ConversationPair {

    public final String publishId;
    public final String preview;

    public ConversationPair(final String publishId, final String preview) {
        this.publishId = publishId;
        this.preview = preview;
    }
}
