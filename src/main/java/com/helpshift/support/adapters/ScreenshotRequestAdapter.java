/*
 * Renders an agent's request for a screenshot attachment: the body as plain text with clickable
 * links, an attach button and an optional date inside an admin bubble. Attach and link taps go to
 * the MessageActionListener together with the same request message. The button is visible only
 * while the request is unanswered, and clickability is checked again at tap time.
 */
package com.helpshift.support.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.conversation.core.messages.AuthorInfo;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.conversation.core.messages.RequestScreenshotMessage;
import com.helpshift.support.util.Styles;
import com.helpshift.util.Linkifier;

public class ScreenshotRequestAdapter extends BaseMessageAdapter {
    public ScreenshotRequestAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hs__msg_request_screenshot, parent, false);
        return new ScreenshotRequestViewHolder(view);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, ConversationEvent event) {
        ScreenshotRequestViewHolder vh = (ScreenshotRequestViewHolder) holder;
        final RequestScreenshotMessage request = (RequestScreenshotMessage) event;
        // The body goes through toSpannedText, so HTML tags are stripped and newlines are kept as
        // line breaks.
        vh.messageView.setText(toSpannedText(request.body));

        boolean buttonIsVisible = !request.isAnswered;
        setVisible(vh.attachButton, buttonIsVisible);

        AuthorInfo authorInfo = request.getAuthorInfo();
        int resId = authorInfo.isRoundedBubble() ?
                R.drawable.hs__chat_bubble_rounded : R.drawable.hs__chat_bubble_admin;
        setBackgroundWithAttr(vh.messageContainer, resId, R.attr.hs__chatBubbleAdminBackgroundColor);

        if (authorInfo.isDateVisible()) {
            vh.dateView.setText(request.getDisplayDate());
        }
        setVisible(vh.dateView, authorInfo.isDateVisible());

        // The listener is set on every bind, and isAttachButtonClickable is read when the tap
        // happens, so a later change in that request object's state applies without a rebind.
        vh.attachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (request.isAttachButtonClickable()) {
                    if (listener != null) {
                        listener.onAttachmentClicked(request);
                    }
                }
            }
        });

        String voiceOverText = getAgentVoiceOverText(request);
        vh.container.setContentDescription(voiceOverText);

        // Linkifying runs last, after setText, because it marks up the text currently in the view;
        // setting the text afterwards would drop the links.
        applyTextFormat(vh.messageView, new Linkifier.LinkClickListener() {
            @Override
            public final void onLinkClicked(String url) {
                if (listener != null) {
                    listener.onLinkClicked(url, request);
                }
            }
        });
    }

    protected final class ScreenshotRequestViewHolder extends RecyclerView.ViewHolder {
        final View container;
        final TextView messageView;
        final Button attachButton;
        private final LinearLayout messageContainer;
        final TextView dateView;
        ScreenshotRequestViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.agent_screenshot_request_message_layout);
            messageView = (TextView) itemView.findViewById(R.id.admin_attachment_request_text);
            attachButton = (Button) itemView.findViewById(R.id.admin_attach_screenshot_button);
            messageContainer = (LinearLayout) itemView.findViewById(R.id.admin_message);
            dateView = (TextView) itemView.findViewById(R.id.admin_date_text);
            // Styles the container's initial background drawable once, when the holder is created.
            Styles.styleBubbleBackground(context, messageContainer.getBackground());

        }
    }
}
