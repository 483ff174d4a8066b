/*
 * Binds a conversation event to the user-message bubble layout in a muted style. createViewHolder
 * inflates the layout once for each recycled row and caches its views in a holder. bindViewHolder
 * then refills those cached views from each event, so every piece of per-event state is set again
 * on each bind. Because holders are reused, both branches of the bind set the layout's visibility
 * explicitly.
 */
package com.helpshift.support.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.common.StringUtils;
import com.helpshift.conversation.core.messages.AuthorInfo;
import com.helpshift.conversation.core.messages.ConversationEvent;

/**
 * Uses the same layout and holder as UserTextMessageAdapter, with the muted style and no links or
 * context menu.
 */
public class UserRedactedMessageAdapter extends BaseMessageAdapter {

    public UserRedactedMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__msg_txt_user, parent, false);
        return new UserRedactedViewHolder(view);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, ConversationEvent conversationEvent) {
        UserRedactedViewHolder holder = (UserRedactedViewHolder) viewHolder;

        // A body that StringUtils counts as empty hides the whole row instead of drawing an empty
        // bubble. The text and date views keep whatever an earlier bind left in them, which does
        // not show while the layout is gone.
        if (StringUtils.isEmpty(conversationEvent.body)) {
            holder.layout.setVisibility(View.GONE);
        } else {
            // Visibility must be reset here because a recycled holder may still be hidden from an
            // earlier event with an empty body.
            holder.layout.setVisibility(View.VISIBLE);
            holder.messageView.setText(withTrailingSpace(toSpannedText(conversationEvent.body)));
            applyMutedStyle(holder.messageView);
            AuthorInfo authorInfo = conversationEvent.getAuthorInfo();
            setUserBubbleBackground(holder.container, authorInfo);
            setUserText(holder.dateView, authorInfo, conversationEvent.getDisplayDate());
            // Accessibility services announce the row from this description, which is built from
            // the user-sent-message string resource and the event body.
            holder.layout.setContentDescription(context.getString(R.string.hs__user_sent_message_voice_over, conversationEvent.getBody()));
        }
    }

    protected final class UserRedactedViewHolder extends RecyclerView.ViewHolder {
        final View layout;
        final TextView messageView;
        final TextView dateView;
        final View container;

        UserRedactedViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.user_text_message_layout);
            messageView = (TextView) view.findViewById(R.id.user_message_text);
            dateView = (TextView) view.findViewById(R.id.user_date_text);
            container = view.findViewById(R.id.user_message_container);
        }
    }
}
