/*
 * Renders a date separator row in the conversation: it shows the message's formatted date and sets
 * the row's top margin from the message's hasExtraTopMargin flag.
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
import com.helpshift.conversation.core.messages.SystemDateMessage;
import com.helpshift.util.ViewUtil;

public class SystemDateAdapter extends BaseMessageAdapter {

    public SystemDateAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hs__msg_system_layout, parent, false);
        return new SystemDateViewHolder(view);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, ConversationEvent event) {
        SystemDateViewHolder vh = (SystemDateViewHolder) holder;
        SystemDateMessage systemDate = (SystemDateMessage) event;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) vh.itemView
                .getLayoutParams();
        // 18dp with the extra margin, otherwise 2dp, each converted with ViewUtil.dpToPx and
        // truncated to int. Both branches assign the margin, so a recycled row never keeps the
        // previous item's value.
        if (systemDate.hasExtraTopMargin) {
            layoutParams.topMargin = (int) ViewUtil.dpToPx(context, 18.0f);
        } else {
            layoutParams.topMargin = (int) ViewUtil.dpToPx(context, 2.0f);
        }
        vh.itemView.setLayoutParams(layoutParams);

        // The date arrives already formatted from the message and is shown as it is.
        String dateText = systemDate.getFormattedDate();
        vh.dateText.setText(dateText);
    }

    public class SystemDateViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;
        public SystemDateViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.system_message);
        }
    }
}
