/*
 * Renders the user's screenshot message and its upload state. bindViewHolder first derives every
 * visual choice from the message state and file path into locals: image opacity, progress bar,
 * retry button, status text and colour, clickability and spoken text. It then applies them to the
 * recycled holder in one pass. A retry tap reaches the listener as onRetryRequested with the
 * holder's adapter position, and a tap on a sent image reaches it as onScreenshotClicked.
 */
package com.helpshift.support.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.conversation.core.messages.AuthorInfo;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.conversation.core.messages.ScreenshotMessage;
import com.helpshift.support.util.Styles;
import com.helpshift.support.views.HSRoundedImageView;
import com.helpshift.util.TextUtil;

public class ScreenshotStatusAdapter extends BaseMessageAdapter {
    public ScreenshotStatusAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.hs__msg_screenshot_status, parent, false);
        return new ScreenshotStatusViewHolder(view);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, ConversationEvent event) {
        ScreenshotStatusViewHolder vh = (ScreenshotStatusViewHolder) holder;
        final ScreenshotMessage screenshot = (ScreenshotMessage) event;
        String filePath = screenshot.getFilePath();
        // The defaults give the not-yet-sent look: half-transparent image, no progress bar, no
        // retry, not clickable, secondary text colour. The switch overrides only what each state
        // changes, and the image shows whenever a file path exists, whatever the state.
        int statusTextColor = Styles.getColor(context, android.R.attr.textColorSecondary);
        boolean imageViewVisible = !TextUtil.isEmpty(filePath);
        float imageViewAlpha = 0.5f;
        boolean uploadProgressVisible = false;
        boolean showRetryButton = false;
        boolean clickable = false;
        ScreenshotStatusViewHolder onReuploadClickListener = null;
        String dateText = null;
        String voiceOverText = "";
        // Worked case: a SENT message with an empty path ends with the image hidden, the progress
        // bar shown, no click handler and the display date as status text. With a path, the image
        // shows at full opacity, the progress bar hides and the image becomes clickable.
        switch (screenshot.state) {
            case SENDING:
                uploadProgressVisible = true;
                dateText = context.getResources().getString(R.string.hs__sending_msg);
                voiceOverText = context.getString(R.string.hs__user_sending_message_voice_over);
                break;
            case SENT:
                imageViewAlpha = 1;
                clickable = !TextUtil.isEmpty(filePath);
                uploadProgressVisible = TextUtil.isEmpty(filePath);
                dateText = screenshot.getDisplayDate();
                voiceOverText = context.getString(R.string.hs__user_sent_message_voice_over,
                        screenshot.getBody());
                break;
            case UNSENT_RETRYABLE:
                showRetryButton = true;
                statusTextColor = Styles.getColor(context, R.attr.hs__errorTextColor);
                dateText = context.getResources().getString(R.string.hs__sending_fail_msg);
                voiceOverText = context.getString(R.string.hs__user_failed_message_voice_over);
                // Only the retryable state wires the holder in as the retry button's listener;
                // UNSENT_NOT_RETRYABLE shows the same error text and colour but no button.
                onReuploadClickListener = vh;
                break;
            case UNSENT_NOT_RETRYABLE:
                statusTextColor = Styles.getColor(context, R.attr.hs__errorTextColor);
                dateText = context.getResources().getString(R.string.hs__sending_fail_msg);
                voiceOverText = context.getString(R.string.hs__user_failed_message_voice_over);
                break;
        }

        AuthorInfo authorInfo = screenshot.getAuthorInfo();
        vh.imageView.loadImage(filePath);
        vh.imageView.setAlpha(imageViewAlpha);
        setVisible(vh.imageView, imageViewVisible);
        vh.dateView.setVisibility(View.VISIBLE);
        // Status text and colour are applied only when dates are visible for this author;
        // otherwise the date view is hidden on the next line.
        if (authorInfo.isDateVisible()) {
            vh.dateView.setText(dateText);
            vh.dateView.setTextColor(statusTextColor);
        }
        setVisible(vh.dateView, authorInfo.isDateVisible());
        setVisible(vh.uploadProgressBar, uploadProgressVisible);
        setVisible(vh.retryButton, showRetryButton);
        // The else branch clears a retry listener left by an item previously bound to this
        // recycled holder.
        if (showRetryButton) {
            vh.retryButton.setOnClickListener(onReuploadClickListener);
        } else {
            vh.retryButton.setOnClickListener(null);
        }

        if (clickable) {
            vh.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onScreenshotClicked(screenshot);
                }
            });
        } else {
            vh.imageView.setOnClickListener(null);
        }

        vh.container.setContentDescription(voiceOverText);
    }

    protected final class ScreenshotStatusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final View container;
        private final ProgressBar uploadProgressBar;
        final HSRoundedImageView imageView;
        final TextView dateView;
        final ImageView retryButton;

        ScreenshotStatusViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.user_image_message_layout);
            uploadProgressBar = (ProgressBar) itemView.findViewById(R.id.upload_attachment_progressbar);
            imageView = (HSRoundedImageView) itemView.findViewById(R.id.user_attachment_imageview);
            dateView = (TextView) itemView.findViewById(R.id.date);
            retryButton = (ImageView) itemView.findViewById(R.id.user_message_retry_button);
            Styles.styleProgressDrawable(context, uploadProgressBar.getIndeterminateDrawable());
        }

        @Override
        public final void onClick(View view) {
            if (listener != null) {
                listener.onRetryRequested(getAdapterPosition());
            }
        }
    }
}
