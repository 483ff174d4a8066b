// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.messages;

import com.helpshift.support.adapters.MessageType;

public class AttachmentMessage extends ConversationEvent {
    public enum State { DOWNLOAD_NOT_STARTED, DOWNLOADING, DOWNLOADED }

    public State state = State.DOWNLOAD_NOT_STARTED;
    public String fileName;
    public long size;
    public long downloaded;

    public AttachmentMessage(String fileName, long size) {
        super(MessageType.ADMIN_ATTACHMENT_GENERIC, fileName);
        this.fileName = fileName;
        this.size = size;
    }

    static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            return (bytes / 1024) + " KB";
        }
        return String.format(java.util.Locale.US, "%.1f MB", bytes / (1024f * 1024f));
    }

    static int percent(long done, long total) {
        return total <= 0 ? 0 : (int) (done * 100 / total);
    }

    public final String getFormattedFileSize() {
        return formatSize(size);
    }

    public final int getDownloadPercent() {
        return percent(downloaded, size);
    }

    public final String getDownloadProgressText() {
        return formatSize(downloaded) + "/" + formatSize(size);
    }
}
