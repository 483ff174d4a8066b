/*
 * Immutable per-message snapshot for display, built by ConversationController.buildMessageItems
 * from each loaded message.
 */
package com.helpshift.conversation.core;

import com.helpshift.conversation.state.MessageState;

/**
 * Flattened view of a conversation, with its position in the loaded list.
 */
public class MessageItem {


    public final long localId;
    /**
     * Zero-based index in the list getMessages returned when the items were built; it goes stale
     * if that list later changes.
     */
    public final int position;
    public final String publishId;
    public final String body;
    public final boolean redacted;

    public final MessageState state;
    public final boolean agentReply;
    public final long createdAt;

    public MessageItem(long localId,
                       int position,
                       String publishId,
                       long createdAt,
                       String body,
                       boolean redacted,
                       MessageState state,
                       boolean agentReply) {
        this.localId = localId;
        this.position = position;
        this.publishId = publishId;
        this.createdAt = createdAt;
        this.body = body;
        this.redacted = redacted;
        this.state = state;
        this.agentReply = agentReply;
    }

}
