/*
 * Renders the system row that shows a conversation's publish ID. bindViewHolder fills the label
 * and its spoken description from the message body and sets the row's top margin. The holder
 * answers long-press context menus by passing part of the label text to the MessageActionListener.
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
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.conversation.core.messages.SystemPublishIdMessage;
import com.helpshift.util.ViewUtil;

public class PublishIdAdapter extends BaseMessageAdapter {

    public PublishIdAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hs__msg_publish_id_layout, parent, false);
        PublishIdViewHolder viewHolder = new PublishIdViewHolder(view);
        // The holder itself is the context-menu listener; it is registered once at creation, so it
        // survives recycling.
        viewHolder.publishIdLabel.setOnCreateContextMenuListener(viewHolder);
        return viewHolder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, ConversationEvent event) {
        PublishIdViewHolder vh = (PublishIdViewHolder) holder;
        SystemPublishIdMessage publishId = (SystemPublishIdMessage) event;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) vh.itemView
                .getLayoutParams();
        // Both branches assign the margin because holders are recycled: without the else, a row
        // that once got the extra 18dp would keep it.
        if (publishId.hasExtraTopMargin) {
            layoutParams.topMargin = (int) ViewUtil.dpToPx(context, 18.0f);
        } else {
            layoutParams.topMargin = 0;
        }
        vh.itemView.setLayoutParams(layoutParams);
        String publishIdLabel = context.getString(R.string.hs__conversation_issue_id_header, publishId.body);
        vh.publishIdLabel.setText(publishIdLabel);
        String voiceOverText = context.getString(R.string.hs__conversation_publish_id_voice_over, publishId.body);
        vh.publishIdLabel.setContentDescription(voiceOverText);
    }


    public class PublishIdViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        final TextView publishIdLabel;
        public PublishIdViewHolder(View itemView) {
            super(itemView);
            publishIdLabel = (TextView) itemView.findViewById(R.id.issue_publish_id_label);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Without a listener nothing is passed on. The label is split on '#' and only the
            // segment after the first '#' is sent, so a label such as ID#42 sends 42, while a
            // label with no '#' sends nothing.
            if (listener != null) {
                TextView tv = (TextView) v;
                String[] parts = tv.getText().toString().split("#");
                if (parts.length > 1) {
                    listener.onContextMenuCreated(menu, parts[1]);
                }
            }
        }
    }
}
