/*
 * Drives a RecyclerView over a list of conversation events, wrapping the message rows with up to
 * three extra rows: a history-loading header, an agent-typing row and a status footer.
 * getItemViewType maps each position to a view type, and onCreateViewHolder and onBindViewHolder
 * both depend on that mapping. Message rows are built and bound by the renderer registered for
 * their view type, while the three extra rows are built and bound here. The events list is kept by
 * reference and headerState and footerState are plain fields, so whoever changes them must notify
 * the adapter. Renderer callbacks come back through this adapter and go on to the listener, except
 * suggestion clicks, which open the FAQ directly.
 */
package com.helpshift.support.f;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.helpshift.R;
import com.helpshift.conversation.core.messages.AttachmentMessage;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.conversation.core.messages.ImageMessage;
import com.helpshift.conversation.core.messages.OptionInputMessage;
import com.helpshift.conversation.core.messages.RequestAppReviewMessage;
import com.helpshift.conversation.core.messages.RequestScreenshotMessage;
import com.helpshift.conversation.core.messages.ScreenshotMessage;
import com.helpshift.conversation.core.messages.SuggestionMessage;
import com.helpshift.conversation.core.messages.input.OptionInput;
import com.helpshift.j.a.a.l;
import com.helpshift.j.a.a.q;
import com.helpshift.support.adapters.AdapterRegistry;
import com.helpshift.support.adapters.BaseMessageAdapter;
import com.helpshift.support.adapters.CSATFooterAdapter;
import com.helpshift.support.adapters.ContextHolderViewHolder;
import com.helpshift.support.adapters.HistoryLoadingHelper;

import java.util.List;

/**
 * Message list adapter. Rows are, in order: the history-loading header while headerState is not
 * NONE, one row per message drawn by the renderer AdapterRegistry holds for its type, the typing
 * row while agentTyping is set, and the footer while footerState is not NONE.
 */
class j extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BaseMessageAdapter.MessageActionListener {

    /**
     * View types for the three extra rows; a message type whose viewType equals one of these would
     * be drawn as that extra row instead.
     */
    private static final int HEADER = 1000;
    private static final int TYPING = 1001;
    private static final int FOOTER = 1002;

    /**
     * A null listener drops every forwarded event. The CSAT footer adapter gets this value once,
     * in the constructor, so assigning a new listener later does not reach the footer.
     */
    e listener;
    /**
     * NONE hides the footer row; any other value shows it, and footerText and onBindViewHolder
     * decide what it shows.
     */
    l footerState = l.NONE;
    /**
     * NONE hides the header row; setting this field does not refresh the list on its own.
     */
    q headerState = q.NONE;
    private boolean agentTyping;
    private final List<ConversationEvent> messages;
    private final AdapterRegistry registry;

    j(Context context, List<ConversationEvent> messages, e listener) {
        this.messages = messages;
        this.listener = listener;
        this.registry = new AdapterRegistry(context);
        registry.csatFooterAdapter.listener = listener;
    }

    /**
     * Number of header rows, 0 or 1, which is also the offset from an adapter position to a
     * message index.
     */
    final int a() {
        return headerState == q.NONE ? 0 : 1;
    }

    final int c() {
        return messages.size();
    }

    /**
     * Refreshes only when the flag really changes, so repeated calls with the same value cost
     * nothing.
     */
    final void a(boolean typing) {
        if (agentTyping != typing) {
            agentTyping = typing;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // For example, header LOADING, 5 messages, agent typing and footer CSAT_RATING give 1 + 5
        // + 1 + 1 = 8 rows.
        return a() + c() + (agentTyping ? 1 : 0) + (footerState == l.NONE ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With a header and 5 messages, position 0 is HEADER, positions 1 to 5 are messages 0 to
        // 4, position 6 is TYPING if the agent is typing, and the next position is FOOTER.
        if (position < a()) {
            return HEADER;
        }
        int index = position - a();
        if (index < c()) {
            return messages.get(index).type.viewType;
        }
        // Without the typing check, the footer's index would also equal c() and be taken for the
        // typing row; when not typing, index c() falls through to FOOTER.
        if (agentTyping && index == c()) {
            return TYPING;
        }
        return FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HEADER:
                return registry.loadingAdapter.new LoadingViewHolder(inflater.inflate(R.layout.hs__history_loading_view_layout, parent, false));
            case TYPING:
                return new ContextHolderViewHolder(registry.typingAdapter, inflater.inflate(R.layout.hs__msg_agent_typing, parent, false));
            case FOOTER:
                return registry.csatFooterAdapter.new FooterViewHolder(inflater.inflate(R.layout.hs__messages_list_footer, parent, false));
            default:
                // The renderer for this type is shared across rows, and pointing it at this
                // adapter routes its callbacks into the forwarding methods below.
                BaseMessageAdapter adapter = registry.getAdapter(viewType);
                adapter.setListener(this);
                return adapter.createViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the current state rather than read from the holder, so
        // the state must not change between creation and binding without a notify.
        int viewType = getItemViewType(position);
        if (viewType == HEADER) {
            HistoryLoadingHelper.LoadingViewHolder loading = (HistoryLoadingHelper.LoadingViewHolder) holder;
            // The loading view shows only for LOADING and the error view only for ERROR, so any
            // other non-NONE state hides both.
            HistoryLoadingHelper.LoadingViewHolder.getLoadingStateView(loading).setVisibility(headerState == q.LOADING ? View.VISIBLE : View.GONE);
            HistoryLoadingHelper.LoadingViewHolder.getLoadingErrorStateView(loading).setVisibility(headerState == q.ERROR ? View.VISIBLE : View.GONE);
        } else if (viewType == FOOTER) {
            CSATFooterAdapter.FooterViewHolder footer = (CSATFooterAdapter.FooterViewHolder) holder;
            footer.footerMessage.setText(footerText());
            // The new-conversation layout shows for START_NEW_CONVERSATION and CSAT_RATING; the
            // rating view only for CSAT_RATING. Other states show just the text.
            footer.newConversationLayout.setVisibility(footerState == l.START_NEW_CONVERSATION || footerState == l.CSAT_RATING ? View.VISIBLE : View.GONE);
            footer.csatView.setVisibility(footerState == l.CSAT_RATING ? View.VISIBLE : View.GONE);
            // The footer holder handles its own button click.
            footer.newConversationButton.setOnClickListener(footer);
        } else if (viewType != TYPING) {
            // The typing row has nothing to bind; message rows subtract the header offset to find
            // their event.
            registry.getAdapter(viewType).bindViewHolder(holder, messages.get(position - a()));
        }
    }

    /**
     * Text resource for the footer; START_NEW_CONVERSATION, CSAT_RATING and any state without a
     * case fall to the default end-of-conversation text.
     */
    private int footerText() {
        switch (footerState) {
            case REJECTED_MESSAGE:
                return R.string.hs__conversation_rejected_status;
            case ARCHIVAL_MESSAGE:
                return R.string.hs__conversation_archived_status;
            case AUTHOR_MISMATCH:
                return R.string.hs__conversation_author_mismatch_status;
            case REDACTED_STATE:
                return R.string.hs__conversation_redacted_status;
            default:
                return R.string.hs__conversation_end_msg;
        }
    }

    @Override
    public void onRetryRequested(int position) {
    }

    @Override
    public void onContextMenuCreated(ContextMenu menu, String content) {
        // Each callback below passes through unchanged when a listener is set.
        if (listener != null) {
            listener.onContextMenuCreated(menu, content);
        }
    }

    @Override
    public void onOptionSelected(AttachmentMessage message) {
        if (listener != null) {
            listener.onOptionSelected(message);
        }
    }

    @Override
    public void onActionSelected(ImageMessage message) {
        if (listener != null) {
            listener.onActionSelected(message);
        }
    }

    @Override
    public void onMessageEdited(ConversationEvent previous, String oldContent, String newContent) {
        if (listener != null) {
            listener.onMessageEdited(previous, oldContent, newContent);
        }
    }

    @Override
    public void onItemChosen(OptionInputMessage message, OptionInput.Option answer, boolean selectionSuccessful) {
        if (listener != null) {
            listener.onItemChosen(message, answer, selectionSuccessful);
        }
    }

    @Override
    public void onReviewRequested(RequestAppReviewMessage message) {
        if (listener != null) {
            listener.onReviewRequested(message);
        }
    }

    @Override
    public void onAttachmentClicked(RequestScreenshotMessage message) {
        if (listener != null) {
            listener.onAttachmentClicked(message);
        }
    }

    @Override
    public void onScreenshotClicked(ScreenshotMessage message) {
        if (listener != null) {
            listener.onScreenshotClicked(message);
        }
    }

    @Override
    public void onLinkClicked(String url, ConversationEvent message) {
        if (listener != null) {
            listener.onLinkClicked(url, message);
        }
    }

    @Override
    public void onSuggestionClick(SuggestionMessage message, String faqId, String sectionId) {
        // Opens the FAQ by faqId with the shared shownConfig instead of using the listener. The
        // footer adapter's context is cast to Activity, so it must be an Activity or this throws.
        new com.helpshift.support.m_2$9((android.app.Activity) registry.csatFooterAdapter.context, faqId, com.helpshift.support.m_2.shownConfig).run();
    }
}
