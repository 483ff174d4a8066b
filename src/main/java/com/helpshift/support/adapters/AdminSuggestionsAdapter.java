/*
 * Renders an agent message that carries FAQ suggestions: an optional text bubble above a table
 * with one tappable row per suggestion. On each bind the table is emptied and rebuilt from the
 * message. A divider row follows every suggestion, and the last divider is taken off again. Taps
 * on a suggestion and links in the text both go to the adapter's listener together with this
 * message.
 */
package com.helpshift.support.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.common.StringUtils;
import com.helpshift.conversation.core.messages.AuthorInfo;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.conversation.core.messages.SuggestionMessage;
import com.helpshift.util.Linkifier;

public class AdminSuggestionsAdapter extends BaseMessageAdapter {

    AdminSuggestionsAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.hs__msg_admin_suggesstions_container, parent, false);
        return new SuggestionsViewHolder(view);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, ConversationEvent conversationEvent) {
        SuggestionsViewHolder holder = (SuggestionsViewHolder) viewHolder;
        final SuggestionMessage suggestionMessage = (SuggestionMessage) conversationEvent;

        // An empty body hides only the text bubble. The suggestion table below is still built, so
        // a message can show suggestions alone.
        if (StringUtils.isEmpty(suggestionMessage.body)) {
            holder.container.setVisibility(View.GONE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
            CharSequence text = toSpannedText(suggestionMessage.body);
            holder.messageView.setText(text);

            // The rounded bubble replaces the default admin bubble when author info asks for it;
            // either one is tinted with the admin bubble color.
            int bubbleBackgroundDrawable = R.drawable.hs__chat_bubble_admin;
            if (suggestionMessage.getAuthorInfo().isRoundedBubble()) {
                bubbleBackgroundDrawable = R.drawable.hs__chat_bubble_rounded;
            }

            setBackgroundWithAttr(holder.container, bubbleBackgroundDrawable, R.attr.hs__chatBubbleAdminBackgroundColor);
            holder.container.setContentDescription(getAgentVoiceOverText(suggestionMessage));

            applyTextFormat(holder.messageView, new Linkifier.LinkClickListener() {
                @Override
                public final void onLinkClicked(String url) {
                    if (listener != null) {
                        listener.onLinkClicked(url, suggestionMessage);
                    }
                }
            });
        }

        // Clearing first is needed because holders are recycled; without it, rows from earlier
        // messages would pile up under the new ones.
        holder.suggestionsTable.removeAllViews();
        // Holds the most recently added divider, so after the loop it points at the one that
        // follows the last suggestion.
        TableRow divider = null;
        // For three suggestions the loop adds six rows (row, divider, row, divider, row, divider),
        // and the removal after the loop drops the sixth, leaving five.
        for (final SuggestionMessage.FaqSuggestion suggestion : suggestionMessage.suggestions) {
            // Items are inflated without a parent, so the root layout parameters in the item
            // layout are not applied and the TableRow lays the item out.
            View faqView = LayoutInflater.from(context).inflate(R.layout.hs__msg_admin_suggesstion_item, null);
            TextView faqTitle = ((TextView) faqView.findViewById(R.id.admin_suggestion_message));
            faqTitle.setText(suggestion.title);

            TableRow faqRow = new TableRow(context);
            faqRow.addView(faqView);
            View faqDivider = LayoutInflater.from(context).inflate(R.layout.hs__section_divider, null);
            divider = new TableRow(context);
            divider.addView(faqDivider);

            holder.suggestionsTable.addView(faqRow);
            holder.suggestionsTable.addView(divider);

            faqView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Each click sends the message together with the faq and section ids of
                        // the suggestion captured in this loop pass.
                        listener.onSuggestionClick(suggestionMessage, suggestion.faqId, suggestion.sectionId);
                    }
                }
            });
        }
        // No divider after the last suggestion
        holder.suggestionsTable.removeView(divider);

        AuthorInfo authorInfo = suggestionMessage.getAuthorInfo();
        setVisible(holder.dateView, authorInfo.isDateVisible());
        if (authorInfo.isDateVisible()) {
            holder.dateView.setText(suggestionMessage.getDisplayDate());
        }

        // Both the bubble container and the outer layout get the agent spoken text.
        holder.layout.setContentDescription(getAgentVoiceOverText(suggestionMessage));
    }

    protected final class SuggestionsViewHolder extends RecyclerView.ViewHolder {
        final View layout;
        final TableLayout suggestionsTable;
        final TextView messageView;
        final View container;
        final TextView dateView;

        SuggestionsViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.admin_suggestion_message_layout);
            suggestionsTable = (TableLayout) itemView.findViewById(R.id.suggestionsListStub);
            messageView = (TextView) itemView.findViewById(R.id.admin_message_text);
            container = itemView.findViewById(R.id.admin_message_container);
            dateView = (TextView) itemView.findViewById(R.id.admin_date_text);
        }
    }
}
