// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.messages;

import com.helpshift.support.adapters.MessageType;

public class ImageMessage extends ConversationEvent {
    public enum State { DOWNLOAD_NOT_STARTED, THUMBNAIL_DOWNLOADING, THUMBNAIL_DOWNLOADED, IMAGE_DOWNLOADING, IMAGE_DOWNLOADED }

    public State state = State.DOWNLOAD_NOT_STARTED;
    public String thumbnailPath;
    public String imagePath;
    public long size;
    public long downloaded;

    public ImageMessage(long size) {
        super(MessageType.ADMIN_ATTACHMENT_IMAGE, null);
        this.size = size;
    }

    public final String getFormattedFileSize() {
        return AttachmentMessage.formatSize(size);
    }

    public final int getDownloadPercent() {
        return AttachmentMessage.percent(downloaded, size);
    }

    public final String getDownloadProgressText() {
        return AttachmentMessage.formatSize(downloaded) + "/" + AttachmentMessage.formatSize(size);
    }

    public final String getThumbnailPath() {
        return thumbnailPath;
    }

    public final String getImagePath() {
        return imagePath;
    }
}
