/*
 * Renders the divider row between conversations. When the divider marks a closed conversation, the
 * closed label is shown; otherwise the label is hidden and the divider gets a spoken description.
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
import com.helpshift.conversation.core.messages.SystemDividerMessage;

public class SystemDividerAdapter extends BaseMessageAdapter {

    public SystemDividerAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hs__msg_system_divider_layout, parent, false);
        return new DividerViewHolder(view);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, ConversationEvent event) {
        DividerViewHolder vh = (DividerViewHolder) holder;
        SystemDividerMessage divider = (SystemDividerMessage) event;
        // Starts empty, so in the closed case an empty description is assigned, which replaces any
        // label from an item previously bound to this recycled holder.
        String dividerLabel = "";

        // The accessibility label is only set when the closed view is hidden.
        if(divider.isConversationClosed) {
            vh.closedView.setVisibility(View.VISIBLE);
        } else {
            vh.closedView.setVisibility(View.GONE);
            dividerLabel = context.getString(R.string.hs__conversations_divider_voice_over);
        }
        // Set in both cases, after the branch has chosen the label.
        vh.dividerView.setContentDescription(dividerLabel);
    }

    public class DividerViewHolder extends RecyclerView.ViewHolder {
        private View dividerView;
        private TextView closedView;
        public DividerViewHolder(View itemView) {
            super(itemView);
            dividerView = itemView.findViewById(R.id.conversations_divider);
            closedView = (TextView) itemView.findViewById(R.id.conversation_closed_view);
        }
    }
}
