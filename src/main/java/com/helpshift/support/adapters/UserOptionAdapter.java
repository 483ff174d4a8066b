/*
 * Handles OptionInputMessage events. On bind it inflates one row per option into the holder's
 * container, sets the option title, and passes the user bubble and selectable-option color
 * attribute to setBackgroundWithAttr. A tap on a row reports the message, the option and true to
 * the adapter's listener. Binding any other event type fails at the cast.
 */
package com.helpshift.support.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.conversation.core.messages.OptionInputMessage;
import com.helpshift.conversation.core.messages.input.OptionInput;

/**
 * Shows the options the user can pick as user-side bubbles. A tap reports the message and the
 * chosen option.
 */
class UserOptionAdapter extends BaseMessageAdapter {
    UserOptionAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // The view is inflated with the parent but not attached to it, so the RecyclerView adds it
        // itself while layout params still come from the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.hs__msg_user_selectable_option, parent, false);
        return new OptionsViewHolder(view);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, ConversationEvent conversationEvent) {
        OptionsViewHolder holder = (OptionsViewHolder) viewHolder;
        final OptionInputMessage optionMessage = (OptionInputMessage) conversationEvent;

        // The rows are rebuilt on every bind, so a recycled holder's old options are dropped.
        holder.optionsContainer.removeAllViews();
        // An empty options list leaves the container empty, so the row shows no bubbles at all.
        for (final OptionInput.Option option : optionMessage.input.options) {
            // Each item is inflated against the container to get matching layout params, then
            // added explicitly below.
            View optionView = LayoutInflater.from(context).inflate(R.layout.hs__msg_user_selectable_option_item, holder.optionsContainer, false);
            TextView optionText = (TextView) optionView.findViewById(R.id.selectable_option_text);
            optionText.setText(option.title);
            setBackgroundWithAttr(optionText, R.drawable.hs__chat_bubble_user, R.attr.hs__selectableOptionColor);
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is read at tap time, so a listener set after binding still receives
                    // the choice, and a tap with no listener does nothing.
                    if (listener != null) {
                        listener.onItemChosen(optionMessage, option, true);
                    }
                }
            });
            holder.optionsContainer.addView(optionView);
        }
    }

    protected final class OptionsViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout optionsContainer;

        OptionsViewHolder(View itemView) {
            super(itemView);
            optionsContainer = (LinearLayout) itemView.findViewById(R.id.selectable_options_container);
        }
    }
}
