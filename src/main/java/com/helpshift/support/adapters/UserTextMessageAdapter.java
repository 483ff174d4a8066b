/*
 * Shows a user's text message in a recycled list row, with links and a context menu routed to the
 * adapter's listener. createViewHolder inflates the row, caches its views and registers the holder
 * as the context-menu listener of the message text. bindViewHolder refills the cached views for
 * each event and attaches a fresh link-click callback that carries that event. Both paths read the
 * inherited listener field only when a click or menu actually happens, so a listener set after
 * binding is still reached.
 */
package com.helpshift.support.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.common.StringUtils;
import com.helpshift.conversation.core.messages.AuthorInfo;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.util.Linkifier;

/**
 * Shows the user's own text message. An empty body hides the whole layout.
 */
class UserTextMessageAdapter extends BaseMessageAdapter {
    UserTextMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__msg_txt_user, parent, false);
        UserTextViewHolder holder = new UserTextViewHolder(view);
        // The menu listener is registered once per holder rather than on every bind, because the
        // holder itself handles every menu and needs no per-event state.
        holder.messageView.setOnCreateContextMenuListener(holder);
        return holder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, final ConversationEvent conversationEvent) {
        UserTextViewHolder holder = (UserTextViewHolder) viewHolder;

        if (StringUtils.isEmpty(conversationEvent.body)) {
            holder.layout.setVisibility(View.GONE);
        } else {
            // Recycled holders may have been hidden by an earlier empty event, so visibility is
            // set back to VISIBLE on every non-empty bind.
            holder.layout.setVisibility(View.VISIBLE);
            holder.messageView.setText(toSpannedText(conversationEvent.body));

            AuthorInfo authorInfo = conversationEvent.getAuthorInfo();
            setUserBubbleBackground(holder.container, authorInfo);
            setUserText(holder.dateView, authorInfo, conversationEvent.getDisplayDate());
            holder.layout.setContentDescription(context.getString(R.string.hs__user_sent_message_voice_over, conversationEvent.getBody()));

            // The formatting is applied after setText so it works on the text this bind just set.
            // The callback captures this bind's event, so a click reports the event currently in
            // the row.
            applyTextFormat(holder.messageView, new Linkifier.LinkClickListener() {
                @Override
                public final void onLinkClicked(String url) {
                    // The listener is checked at click time. With no listener set, a link click
                    // does nothing.
                    if (listener != null) {
                        listener.onLinkClicked(url, conversationEvent);
                    }
                }
            });
        }
    }

    protected final class UserTextViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        final View layout;
        final TextView messageView;
        final TextView dateView;
        final View container;

        UserTextViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.user_text_message_layout);
            messageView = (TextView) view.findViewById(R.id.user_message_text);
            dateView = (TextView) view.findViewById(R.id.user_date_text);
            container = view.findViewById(R.id.user_message_container);
        }

        @Override
        public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Without a listener no items are added and the menu stays empty.
            if (listener != null) {
                // The cast holds because this holder is registered only on messageView, which is a
                // TextView.
                TextView messageView = (TextView) v;
                // The listener receives the message as plain text, with any spans dropped by
                // toString().
                listener.onContextMenuCreated(menu, messageView.getText().toString());
            }
        }
    }
}
