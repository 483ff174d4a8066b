/*
 * Renders an agent's request for an app review: a fixed message, a review button and an optional
 * date inside an admin-styled bubble. The button is shown only while the request is unanswered,
 * and it forwards taps to the listener only while the message reports itself clickable. The spoken
 * description comes from the message body and author, not from the fixed text on screen.
 */
package com.helpshift.support.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.conversation.core.messages.AuthorInfo;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.conversation.core.messages.RequestAppReviewMessage;

public class ReviewRequestAdapter extends BaseMessageAdapter {
    public ReviewRequestAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hs__msg_review_request, parent, false);
        return new ReviewRequestViewHolder(view);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, ConversationEvent event) {
        ReviewRequestViewHolder vh = (ReviewRequestViewHolder) holder;
        final RequestAppReviewMessage reviewRequest = (RequestAppReviewMessage) event;
        // The visible text is a fixed string resource; the message body is used only for the
        // voice-over set at the end.
        vh.messageView.setText(R.string.hs__review_request_message);

        if (reviewRequest.isAnswered) {
            vh.reviewButton.setVisibility(View.GONE);
        } else {
            vh.reviewButton.setVisibility(View.VISIBLE);
        }

        AuthorInfo authorInfo = reviewRequest.getAuthorInfo();
        // The same choice as setAdminBubbleBackground in the base class: the rounded drawable when
        // the author info asks for it, otherwise the admin bubble, tinted with the admin colour
        // attribute.
        int resId = authorInfo.isRoundedBubble() ?
                R.drawable.hs__chat_bubble_rounded : R.drawable.hs__chat_bubble_admin;
        setBackgroundWithAttr(vh.messageContainer, resId, R.attr.hs__chatBubbleAdminBackgroundColor);

        // The date text is written only when it will be shown; visibility is then set either way,
        // so a recycled holder hides a stale date.
        if (authorInfo.isDateVisible()) {
            vh.dateView.setText(reviewRequest.getDisplayDate());
        }
        setVisible(vh.dateView, authorInfo.isDateVisible());

        // Clearing the listener in the else branch matters on recycled holders, where the previous
        // item's click handler would otherwise stay attached.
        if (reviewRequest.isButtonClickable) {
            vh.reviewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReviewRequested(reviewRequest);
                    }
                }
            });
        } else {
            vh.reviewButton.setOnClickListener(null);
        }

        String voiceOverText = getAgentVoiceOverText(reviewRequest);
        vh.container.setContentDescription(voiceOverText);
    }

    protected final class ReviewRequestViewHolder extends RecyclerView.ViewHolder {
        final View container;
        final TextView messageView;
        final Button reviewButton;
        final View messageContainer;
        final TextView dateView;
        ReviewRequestViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.admin_review_message_layout);
            messageView = (TextView) itemView.findViewById(R.id.review_request_message);
            reviewButton = (Button) itemView.findViewById(R.id.review_request_button);
            dateView = (TextView) itemView.findViewById(R.id.review_request_date);
            messageContainer = itemView.findViewById(R.id.review_request_message_container);
        }
    }
}
