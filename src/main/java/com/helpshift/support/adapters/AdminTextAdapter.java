/*
 * Renders a plain agent text message in the shared admin text layout and hides the row when the
 * body is empty. Binding sets the body, bubble background, date and spoken text. It routes link
 * taps and long-press menus to the adapter's listener, which may be null.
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

class AdminTextAdapter extends BaseMessageAdapter {
    AdminTextAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__msg_txt_admin, parent, false);
        AdminTextViewHolder holder = new AdminTextViewHolder(view);
        // The context-menu listener is registered once per holder here rather than on every bind.
        holder.messageView.setOnCreateContextMenuListener(holder);
        return holder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, final ConversationEvent conversationEvent) {
        AdminTextViewHolder holder = (AdminTextViewHolder) viewHolder;

        // A recycled holder may have been hidden by an earlier empty message, so the non-empty
        // branch sets VISIBLE again.
        if (StringUtils.isEmpty(conversationEvent.body)) {
            holder.layout.setVisibility(View.GONE);
        } else {
            holder.layout.setVisibility(View.VISIBLE);
            // Unlike AdminMessageTextAdapter, no trailing space or muted style is applied here, so
            // the two adapters can render the same body differently.
            holder.messageView.setText(toSpannedText(conversationEvent.body));

            AuthorInfo authorInfo = conversationEvent.getAuthorInfo();
            setAdminBubbleBackground(holder.container, authorInfo);
            setAdminText(holder.dateView, authorInfo, conversationEvent.getDisplayDate());
            holder.layout.setContentDescription(getAgentVoiceOverText(conversationEvent));

            // Created per bind so the click reports the event bound now, not the one a recycled
            // holder showed before.
            applyTextFormat(holder.messageView, new Linkifier.LinkClickListener() {
                @Override
                public final void onLinkClicked(String url) {
                    if (listener != null) {
                        listener.onLinkClicked(url, conversationEvent);
                    }
                }
            });
        }
    }

    protected final class AdminTextViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        final View layout;
        final TextView messageView;
        final TextView dateView;
        final View container;

        AdminTextViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.admin_text_message_layout);
            messageView = (TextView) view.findViewById(R.id.admin_message_text);
            dateView = (TextView) view.findViewById(R.id.admin_date_text);
            container = view.findViewById(R.id.admin_message_container);
        }

        @Override
        public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            if (listener != null) {
                TextView messageView = (TextView) v;
                String selectedText = messageView.getText().toString();
                listener.onContextMenuCreated(menu, selectedText);
            }
        }
    }
}
