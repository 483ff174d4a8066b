/*
 * Creates holders by inflating the system message layout and keeping its system_message text view.
 * On bind, it shows the fixed redacted-conversation string in muted style. The event is ignored,
 * so every event bound here looks the same.
 */
package com.helpshift.support.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.conversation.core.messages.ConversationEvent;

/**
 * Shows the fixed notice for a redacted conversation in the system layout. The body is not used.
 */
public class SystemRedactedMessageAdapter extends BaseMessageAdapter {

    public SystemRedactedMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hs__msg_system_layout, parent, false);
        return new SystemRedactedViewHolder(view);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, ConversationEvent event) {
        SystemRedactedViewHolder vh = (SystemRedactedViewHolder) holder;
        // Text and style are set on every bind, so a recycled holder cannot keep another message's
        // text.
        vh.messageText.setText(R.string.hs__conversation_redacted_status);
        applyMutedStyle(vh.messageText);
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class SystemRedactedViewHolder extends RecyclerView.ViewHolder {
        private final TextView messageText;
        public SystemRedactedViewHolder(View itemView) {
            super(itemView);
            messageText = (TextView) itemView.findViewById(R.id.system_message);
        }
    }
}
