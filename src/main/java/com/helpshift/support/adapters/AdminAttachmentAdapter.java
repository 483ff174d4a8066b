/*
 * Renders an agent-sent file attachment as a chat row whose controls follow the message's download
 * state. createViewHolder inflates the generic attachment layout, and the holder looks up its
 * views and tints them once. bindViewHolder then maps the state to a download button, a progress
 * spinner or an icon. It also sets the size or progress text, the name color and the spoken
 * description. A tap on the bubble goes to the adapter's listener, which is read at tap time, so
 * it can be set or cleared after binding.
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
import com.helpshift.conversation.core.messages.AttachmentMessage;
import com.helpshift.conversation.core.messages.AuthorInfo;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.support.util.ThemeHelper;
import com.helpshift.util.ThemeUtil;

class AdminAttachmentAdapter extends BaseMessageAdapter {
    AdminAttachmentAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.hs__msg_attachment_generic, parent, false);
        return new AttachmentViewHolder(view);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, ConversationEvent conversationEvent) {
        AttachmentViewHolder viewHolder = (AttachmentViewHolder) holder;
        final AttachmentMessage attachmentMessage = (AttachmentMessage) conversationEvent;

        // Every value starts from its default on each bind because holders are recycled. Without
        // that, a row last shown as downloaded would keep the accent color and icon.
        int textColor = ThemeHelper.getColor(context, android.R.attr.textColorPrimary);
        String text = attachmentMessage.getFormattedFileSize();
        String contentDescription = "";
        boolean showDownloadButton = false;
        boolean showIcon = false;
        boolean showProgress = false;

        // Each listed state turns on exactly one of the three flags. A state not listed here
        // leaves all three false, so the row shows only name and size with an empty spoken
        // description.
        switch (attachmentMessage.state) {
            case DOWNLOAD_NOT_STARTED:
                showDownloadButton = true;
                contentDescription = context.getString(R.string.hs__attachment_not_downloaded_voice_over, attachmentMessage.fileName, attachmentMessage.getFormattedFileSize());
                break;
            case DOWNLOADING:
                // While downloading, the size line becomes the progress text, and the spoken text
                // adds the percentage between name and size.
                text = attachmentMessage.getDownloadProgressText();
                showProgress = true;
                contentDescription = context.getString(R.string.hs__attachment_downloading_voice_over, attachmentMessage.fileName,
                        attachmentMessage.getDownloadPercent(), attachmentMessage.getFormattedFileSize());
                break;
            case DOWNLOADED:
                showIcon = true;
                textColor = ThemeHelper.getColor(context, R.attr.colorAccent);
                contentDescription = context.getString(R.string.hs__attachment_downloaded__voice_over, attachmentMessage.fileName);
                break;
        }
        setVisible(viewHolder.downloadButton, showDownloadButton);
        setVisible(viewHolder.iconView, showIcon);
        setVisible(viewHolder.progressBar, showProgress);

        AuthorInfo authorInfo = attachmentMessage.getAuthorInfo();
        // The date text is rewritten only when it is visible. A hidden date keeps text from an
        // earlier bind, but setVisible just below keeps it off screen.
        if (authorInfo.isDateVisible()) {
            viewHolder.dateView.setText(attachmentMessage.getDisplayDate());
        }
        setVisible(viewHolder.dateView, authorInfo.isDateVisible());

        viewHolder.fileNameView.setText(attachmentMessage.fileName);

        viewHolder.fileSizeView.setText(text);
        viewHolder.fileNameView.setTextColor(textColor);
        // The click is attached on every bind and in every state; what a tap means for a given
        // state is left to the listener's onOptionSelected.
        viewHolder.messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected(attachmentMessage);
                }
            }
        });

        // The bubble speaks the state-specific description, while the outer layout speaks the
        // agent text, so a screen reader gets both.
        viewHolder.messageView.setContentDescription(contentDescription);
        viewHolder.layout.setContentDescription(getAgentVoiceOverText(attachmentMessage));
    }

    protected final class AttachmentViewHolder extends RecyclerView.ViewHolder {
        final View layout;
        final TextView fileNameView;
        final TextView fileSizeView;
        final View messageView;
        final View downloadButton;
        final ProgressBar progressBar;
        final ImageView iconView;
        final TextView dateView;

        /**
         * Runs once per created holder, so the theme tinting of the overlay, bubble background,
         * spinner and icon is not repeated on each bind.
         */
        AttachmentViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.admin_attachment_message_layout);
            fileNameView = (TextView) itemView.findViewById(R.id.attachment_file_name);
            fileSizeView = (TextView) itemView.findViewById(R.id.attachment_file_size);
            messageView = itemView.findViewById(R.id.admin_message);
            downloadButton = itemView.findViewById(R.id.download_button);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            iconView = (ImageView) itemView.findViewById(R.id.attachment_icon);
            dateView = (TextView) itemView.findViewById(R.id.attachment_date);

            ImageView foregroundView = (ImageView) itemView.findViewById(R.id.hs_download_foreground_view);
            ThemeUtil.setColorFilter(context, foregroundView.getDrawable(), R.attr.hs__chatBubbleMediaBackgroundColor);

            // The bubble background gets the same media background color as the download overlay
            // above.
            ThemeUtil.setColorFilter(context, messageView.getBackground(), R.attr.hs__chatBubbleMediaBackgroundColor);

            ThemeHelper.tintDrawable(context, progressBar.getIndeterminateDrawable());
            ThemeHelper.tintDrawable(context, iconView.getDrawable());
        }
    }
}
