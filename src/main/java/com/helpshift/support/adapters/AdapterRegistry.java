/*
 * Builds one message adapter per conversation view type for a Context and looks them up by that
 * integer key. The constructor fills a SparseArray keyed by each MessageType's viewType, so
 * getAdapter resolves a view type with one lookup. Three helpers that are not message adapters
 * (the CSAT footer, the typing holder and the history loader) live in public fields instead of the
 * map. Every adapter and helper receives the same Context.
 */
package com.helpshift.support.adapters;

import android.content.Context;
import android.util.SparseArray;

public class AdapterRegistry {

    /**
     * Keyed by MessageType.viewType; a put with a key already present replaces the adapter stored
     * earlier.
     */
    private SparseArray<BaseMessageAdapter> adaptersByType = new SparseArray<>();
    public CSATFooterAdapter csatFooterAdapter;
    public ContextHolder typingAdapter;

    public HistoryLoadingHelper loadingAdapter;

    public AdapterRegistry(Context context) {
        adaptersByType.put(MessageType.ADMIN_TEXT_MESSAGE.viewType, new AdminTextAdapter(context));
        adaptersByType.put(MessageType.USER_TEXT_MESSAGE.viewType, new UserTextMessageAdapter(context));
        adaptersByType.put(MessageType.USER_SCREENSHOT_ATTACHMENT.viewType, new ScreenshotStatusAdapter(context));
        adaptersByType.put(MessageType.ADMIN_ATTACHMENT_IMAGE.viewType, new ImageAdapter(context));
        adaptersByType.put(MessageType.ADMIN_ATTACHMENT_GENERIC.viewType, new AdminAttachmentAdapter(context));
        adaptersByType.put(MessageType.REQUESTED_APP_REVIEW.viewType, new ReviewRequestAdapter(context));
        adaptersByType.put(MessageType.CONFIRMATION_REJECTED.viewType, new ResolutionAdapter(context));
        adaptersByType.put(MessageType.ADMIN_REQUEST_ATTACHMENT.viewType, new ScreenshotRequestAdapter(context));
        // Reopen requests render through their own AdminTextAdapter instance, separate from the
        // one registered for admin text messages.
        adaptersByType.put(MessageType.REQUEST_FOR_REOPEN.viewType, new AdminTextAdapter(context));
        adaptersByType.put(MessageType.ADMIN_SUGGESTIONS_LIST.viewType, new AdminSuggestionsAdapter(context));
        adaptersByType.put(MessageType.USER_SELECTABLE_OPTION.viewType, new UserOptionAdapter(context));
        adaptersByType.put(MessageType.SYSTEM_DATE.viewType, new SystemDateAdapter(context));
        adaptersByType.put(MessageType.SYSTEM_DIVIDER.viewType, new SystemDividerAdapter(context));
        adaptersByType.put(MessageType.SYSTEM_PUBLISH_ID.viewType, new PublishIdAdapter(context));
        adaptersByType.put(MessageType.ADMIN_REDACTED_MESSAGE.viewType, new AdminMessageTextAdapter(context));
        adaptersByType.put(MessageType.USER_REDACTED_MESSAGE.viewType, new UserRedactedMessageAdapter(context));
        adaptersByType.put(MessageType.SYSTEM_CONVERSATION_REDACTED_MESSAGE.viewType, new SystemRedactedMessageAdapter(context));

        csatFooterAdapter = new CSATFooterAdapter(context);
        typingAdapter = new ContextHolder(context);

        loadingAdapter = new HistoryLoadingHelper(context);
    }

    /**
     * Returns null for a view type that was never registered, as SparseArray.get does for a
     * missing key, so callers must handle that case.
     */
    public final BaseMessageAdapter getAdapter(int viewType) {
        return adaptersByType.get(viewType);
    }
}
