/*
 * Renders an agent image attachment whose look follows the image's download state. bindViewHolder
 * maps the state to a set of flags and a file path. The picture is dimmed in every state except
 * IMAGE_DOWNLOADED; the thumbnail appears once it exists, and the full image replaces it when
 * done. The flags control the progress overlay, spinner and download button, and decide which
 * views send taps to the listener through onActionSelected. Holders are recycled, so every view
 * property is set on each bind, including clearing click listeners.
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
import com.helpshift.conversation.core.messages.ImageMessage;
import com.helpshift.support.util.ThemeHelper;
import com.helpshift.support.views.HSRoundedImageView;
import com.helpshift.util.ThemeUtil;

class ImageAdapter extends BaseMessageAdapter {
    ImageAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.hs__msg_attachment_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, ConversationEvent conversationEvent) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        final ImageMessage imageMessage = (ImageMessage) conversationEvent;

        // The defaults describe the fully downloaded look; each case turns on only what it needs.
        boolean showDownloadButton = false;
        boolean showProgressContainer = false;
        boolean showProgressBar = false;
        boolean applyImageDim = false;
        String contentDescription = "";
        // Stays null until a thumbnail exists, so the two earliest states load no picture path.
        String filePath = null;
        String statusText = imageMessage.getFormattedFileSize();
        boolean setOnClickOnImage = false;

        switch (imageMessage.state) {
            case DOWNLOAD_NOT_STARTED:
                applyImageDim = true;
                setOnClickOnImage = true;
                showDownloadButton = true;
                showProgressContainer = true;
                contentDescription = context.getString(R.string.hs__image_not_downloaded_voice_over, imageMessage.getFormattedFileSize());
                break;
            case THUMBNAIL_DOWNLOADING:
                applyImageDim = true;
                setOnClickOnImage = true;
                showDownloadButton = true;
                showProgressContainer = true;
                contentDescription = context.getString(R.string.hs__image_not_downloaded_voice_over, imageMessage.getFormattedFileSize());
                break;
            // The three pre-download states differ only in the picture: the thumbnail path appears
            // once it is downloaded, while the button, dim and spoken text stay the same.
            case THUMBNAIL_DOWNLOADED:
                filePath = imageMessage.getThumbnailPath();
                applyImageDim = true;
                setOnClickOnImage = true;
                showDownloadButton = true;
                showProgressContainer = true;
                contentDescription = context.getString(R.string.hs__image_not_downloaded_voice_over, imageMessage.getFormattedFileSize());
                break;
            // While the full image downloads, the thumbnail stays shown, the spinner replaces the
            // button, the size line becomes progress text and the image does not react to taps.
            case IMAGE_DOWNLOADING:
                filePath = imageMessage.getThumbnailPath();
                statusText = imageMessage.getDownloadProgressText();
                applyImageDim = true;
                showProgressBar = true;
                showProgressContainer = true;
                contentDescription = context.getString(R.string.hs__image_downloading_voice_over, imageMessage.getDownloadPercent(), imageMessage.getFormattedFileSize());
                break;
            // Only this state shows the image undimmed with no overlay, and a tap still reaches
            // the listener.
            case IMAGE_DOWNLOADED:
                setOnClickOnImage = true;
                filePath = imageMessage.getImagePath();
                contentDescription = context.getString(R.string.hs__image_downloaded_voice_over);
                break;
            // Any other state gets the spinner, dim and tap handling, but no picture, no button
            // and an empty spoken description.
            default:
                showProgressBar = true;
                showProgressContainer = true;
                applyImageDim = true;
                setOnClickOnImage = true;
        }

        setVisible(holder.progressContainer, showProgressContainer);
        setVisible(holder.progressBar, showProgressBar);
        setVisible(holder.downloadButton, showDownloadButton);

        if (applyImageDim) {
            // Alpha 0.25 keeps a quarter of the picture's opacity under the overlay. The else
            // branch resets it to full because a recycled view may still be dimmed.
            holder.imageView.setAlpha(0.25F);
        } else {
            holder.imageView.setAlpha(1f);
        }

        // The size or progress line is shown in every state.
        setVisible(holder.fileSizeView, true);
        holder.imageView.loadImage(filePath);

        AuthorInfo authorInfo = imageMessage.getAuthorInfo();
        if (authorInfo.isDateVisible()) {
            holder.dateView.setText(imageMessage.getDisplayDate());
        }
        setVisible(holder.dateView, authorInfo.isDateVisible());

        holder.fileSizeView.setText(statusText);

        // One listener serves both the button and the image, so either tap reports the same
        // message.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionSelected(imageMessage);
                }
            }
        };

        if (showDownloadButton) {
            holder.downloadButton.setOnClickListener(onClickListener);
        } else {
            // Clearing matters on recycled holders, which may still carry a listener from an
            // earlier message or state.
            holder.downloadButton.setOnClickListener(null);
        }

        if (setOnClickOnImage) {
            holder.imageView.setOnClickListener(onClickListener);
        } else {
            holder.imageView.setOnClickListener(null);
        }

        holder.imageView.setContentDescription(contentDescription);

        holder.layout.setContentDescription(getAgentVoiceOverText(imageMessage));
    }

    protected final class ImageViewHolder extends RecyclerView.ViewHolder {
        final View layout;
        final HSRoundedImageView imageView;
        final View downloadButton;
        final View progressContainer;
        final ProgressBar progressBar;
        final TextView fileSizeView;
        final TextView dateView;

        /**
         * Tinting the download overlay and spinner happens once per holder, not on every bind.
         */
        ImageViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.admin_image_message_layout);
            imageView = (HSRoundedImageView) itemView.findViewById(R.id.admin_attachment_imageview);
            downloadButton = itemView.findViewById(R.id.download_button);
            progressContainer = itemView.findViewById(R.id.download_progressbar_container);
            progressBar = (ProgressBar) itemView.findViewById(R.id.download_attachment_progressbar);
            fileSizeView = (TextView) itemView.findViewById(R.id.attachment_file_size);
            dateView = (TextView) itemView.findViewById(R.id.date);

            ImageView foregroundView = (ImageView) itemView.findViewById(R.id.hs_download_foreground_view);
            ThemeUtil.setColorFilter(context, foregroundView.getDrawable(), R.attr.hs__chatBubbleMediaBackgroundColor);

            ThemeHelper.tintDrawable(context, progressBar.getIndeterminateDrawable());
        }
    }
}
