/*
 * Renders the agent's resolution prompt as a text bubble in the same layout the admin text
 * adapters use. The bubble always shows the fixed hs__cr_msg string rather than the message body.
 * Author info chooses the bubble shape and whether the date is shown. No link, click or
 * context-menu handling is set up.
 */
package com.helpshift.support.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.conversation.core.messages.AuthorInfo;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.conversation.core.messages.ResolutionMessage;

class ResolutionAdapter extends BaseMessageAdapter {
    ResolutionAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__msg_txt_admin, parent, false);
        return new ResolutionViewHolder(view);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, ConversationEvent conversationEvent) {
        ResolutionViewHolder holder = (ResolutionViewHolder) viewHolder;
        final ResolutionMessage resolutionMessage = (ResolutionMessage) conversationEvent;

        // The text comes from resources, so every resolution message looks the same apart from
        // bubble shape and date.
        holder.messageView.setText(R.string.hs__cr_msg);
        AuthorInfo authorInfo = resolutionMessage.getAuthorInfo();
        int bubbleBackgroundDrawable = R.drawable.hs__chat_bubble_admin;
        if (authorInfo.isRoundedBubble()) {
            bubbleBackgroundDrawable = R.drawable.hs__chat_bubble_rounded;
        }

        // The admin bubble color is applied to whichever bubble shape was chosen above.
        setBackgroundWithAttr(holder.container, bubbleBackgroundDrawable, R.attr.hs__chatBubbleAdminBackgroundColor);

        // The date text is written only when it is shown. Otherwise the recycled view keeps older
        // text, but setVisible below hides it.
        if (authorInfo.isDateVisible()) {
            holder.dateView.setText(resolutionMessage.getDisplayDate());
        }

        holder.layout.setContentDescription(getAgentVoiceOverText(resolutionMessage));
        setVisible(holder.dateView, authorInfo.isDateVisible());
    }

    protected final class ResolutionViewHolder extends RecyclerView.ViewHolder {
        final View layout;
        final TextView messageView;
        final TextView dateView;
        final View container;

        /**
         * Looks up the same ids as the admin text holders because it inflates the same layout.
         */
        ResolutionViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.admin_text_message_layout);
            messageView = (TextView) itemView.findViewById(R.id.admin_message_text);
            dateView = (TextView) itemView.findViewById(R.id.admin_date_text);
            container = itemView.findViewById(R.id.admin_message_container);
        }
    }
}
