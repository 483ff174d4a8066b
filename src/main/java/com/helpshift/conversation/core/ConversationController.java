/*
 * Abstract base that keeps a conversation's messages in step with its store, view and host.
 * Subclasses supply the message list, the latest message and the conversation key. This class
 * merges incoming updates into that latest message, saves it when its state changes and forwards
 * the new state to the view. Loading goes through requestLoad, which asks the store for messages
 * and depends on the store calling onMessagesLoaded, onRequestCancelled or onRequestCompleted to
 * clear the loading flag. The view and host are optional and are null-checked wherever they are
 * used, but several update paths assume getLastMessage returns a message.
 */
package com.helpshift.conversation.core;

import com.helpshift.user.User;
import com.helpshift.common.CollectionUtils;
import com.helpshift.common.StringUtils;
import com.helpshift.common.core.PlatformContext;
import com.helpshift.common.observer.EventPublisher;
import com.helpshift.common.platform.Storage;
import com.helpshift.conversation.MessageUtil;
import com.helpshift.conversation.core.event.ConversationEvent;
import com.helpshift.conversation.core.model.ConversationMessage;
import com.helpshift.conversation.state.MessageState;
import com.helpshift.conversation.store.ConversationStore;
import com.helpshift.conversation.ui.ConversationView;
import com.helpshift.network.connectivity.ConnectivityChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ConversationController controls the data state for the conversation, which can be used
 * for both assisting the view as well for registering for the external events from a Conversation
 * Host
 */
public abstract class ConversationController implements ConversationDataSource,
        ConversationHost.Listener,
        ConversationStore.StoreListener {

    /**
     * Optional, set through setHost, and used only to report refreshes and pre-issue conversions.
     */
    protected ConversationHost host;
    public ConversationView view;

    protected Storage storage;
    protected PlatformContext platform;
    protected User user;
    protected ConversationStore store;
    protected MessageDispatcher dispatcher;
    /**
     * Checked before the host is contacted in notifyPreissue and isHostReady.
     */
    private ConnectivityChecker connectivity;

    // guards against starting a second load while one is in progress
    private AtomicBoolean loading = new AtomicBoolean(false);


    public enum Mode {
        HISTORY, SINGLE
    }

    public abstract Mode getMode();

    public abstract void registerListener(EventPublisher<ConversationEvent> eventPublisher);

    public abstract void setMessages(List<ConversationMessage> messages);

    public abstract void updateMessage(ConversationMessage message);

    public abstract void refresh();

    public abstract boolean hasMore();

    public abstract ConversationMessage getLastMessage();

    public abstract void resetState();

    public abstract List<ConversationMessage> getMessages();

    public abstract ConversationPair getConversationKey();

    /**
     * Returns null for a null message. Otherwise it pairs the publish id with the text of the
     * first nested message, falling back to the publish id when there are none; for example,
     * publishId "p1" with no nested messages gives ("p1", "p1").
     */
    protected static ConversationPair buildConversationPair(ConversationMessage m) {
        if (m == null) {
            return null;
        }
        String id = m.publishId;
        String preview = CollectionUtils.isEmpty(m.messages)
                ? id
                : m.messages.get(0).text;

        return new ConversationPair(id, preview);
    }

    public ConversationController(Storage storage,
                                  PlatformContext platform,
                                  User user,
                                  ConversationStore store,
                                  MessageDispatcher dispatcher
    ) {
        this.storage = storage;
        this.platform = platform;
        this.user = user;
        this.store = store;
        // Cached once here, so later reassignment of platform.connectivity is not seen.
        this.connectivity = platform.connectivity;
        this.dispatcher = dispatcher;
    }

    public final void setHost(final ConversationHost host) {
        this.host = host;
    }

    /**
     * With no view attached this returns false, so callers treat a missing view as idle.
     */
    public final boolean isViewBusy() {
        return view != null && view.isBusy();
    }


    /**
     * Merges the update into the latest message, refreshes the view, and only when the merge
     * changed the message's state saves it and reports the new state; the latest message must not
     * be null.
     */
    public final void applyMessageUpdate(ConversationMessage message, UpdateCallback callback) {

        final ConversationMessage last = getLastMessage();

        // The closing comparison depends on reading the state before the merge runs.
        final MessageState previous = last.state;

        this.dispatcher.mergeMessageUpdate(last, message, true, callback);

        if (view != null) {
            view.notifyMessagesChanged();
        }

        final MessageState current = last.state;
        if (current != previous) {
            this.dispatcher.saveConversation(last);
            onStateChanged(current);
        }

    }

    /**
     * Works like applyMessageUpdate, but also detects a preissue turning into an issue and filters
     * which state changes reach the view.
     */
    public final void applyIssueUpdate(
            final ConversationMessage message,
            final UpdateCallback callback) {

        final ConversationMessage last = getLastMessage();

        final MessageState previous = last.state;
        // The issue type is recorded before the merge so the preissue-to-issue change below can be
        // detected.
        final String prevType = last.issueType;

        this.dispatcher.mergeIssueUpdate(last, message, true, callback);

        if (view != null) {
            view.notifyMessagesChanged();
        }

        // Only a change from "preissue" to "issue" notifies the host; an update that keeps the
        // type the same does not.
        if ("preissue".equals(prevType) && "issue".equals(last.issueType)) {
            notifyPreissue();
        }

        final MessageState current = last.state;
        if (current != previous) {
            this.dispatcher.saveConversation(last);

            // For example, leaving COMPLETED_ISSUE_CREATED is always reported, and a move from one
            // other completed state to another is saved but not reported. Any change where either
            // side is not completed is reported.
            boolean completedMove = MessageUtil.isCompleted(current)
                    && MessageUtil.isCompleted(previous);

            // moves between two completed states are only reported when leaving COMPLETED_ISSUE_CREATED
            if (MessageState.COMPLETED_ISSUE_CREATED.equals(previous)
                    || !completedMove) {
                onStateChanged(current);
            }


        }
    }


    /**
     * Delegates the choice to the dispatcher. Only when the dispatcher reports success does it
     * save the latest message and push its state to the view. It returns the dispatcher's result
     * unchanged.
     */
    public final boolean selectOption(int index, String message, boolean isCustomInput) {
        final ConversationMessage last = getLastMessage();
        final boolean ok = this.dispatcher.selectOption(
                last,
                index,
                message,
                isCustomInput);
        if (ok) {
            this.dispatcher.saveConversation(last);
            onStateChanged(last.state);
        }
        return ok;
    }

    /**
     * Matches by server id when the latest message has one, and otherwise by pre-issue server id.
     * If the latest message has a server id "s1", only m.serverId "s1" matches, even when the
     * pre-issue ids agree. If the latest message has neither id, nothing matches.
     */
    public final boolean isSameConversation(final ConversationMessage m) {
        if (m == null) {
            return false;
        }
        final ConversationMessage last = getLastMessage();
        if (last == null) {
            return false;
        }

        if (!StringUtils.isEmpty(last.serverId)) {
            return last.serverId.equals(m.serverId);
        }

        if (!StringUtils.isEmpty(last.preIssueServerId)) {
            return last.preIssueServerId.equals(m.preIssueServerId);

        }

        return false;

    }


    /**
     * Also called internally after saves; the state is dropped when no view is attached.
     */
    @Override
    public final void onStateChanged(MessageState state) {
        if (view != null) {
            view.onStateChanged(state);
        }
    }

    /**
     * Reports the conversion with the latest message's server id only when a host is set, the
     * message is not redacted and the device is online; otherwise the event is dropped, not
     * queued.
     */
    public final void notifyPreissue() {
        final ConversationMessage preissue = getLastMessage();

        if (this.host != null
                && !preissue.isRedacted()
                && this.connectivity.isOnline()) {
            this.host.onPreIssueConverted(this, preissue.serverId);
        }
    }




    public final void notifyHostRefresh() {
        if (this.host != null) {
            this.host.refresh();
        }
    }

    /**
     * All three conditions must hold, and host.active is read directly as a field.
     */
    public final boolean isHostReady() {
        return this.host != null
                && this.host.active
                && this.connectivity.isOnline();
    }

    @Override
    public final void setViewLoading(boolean loading) {
        if (this.view != null) {
            this.view.setLoading(loading);
        }
    }

    /**
     * Also registers this controller as the latest message's listener, so a latest message must
     * exist before a view is attached.
     */
    public final void setView(ConversationView view) {
        this.view = view;
        ConversationMessage m = getLastMessage();
        m.listener = this;
    }

    public final boolean isStoreReady() {
        return this.store.isReady();
    }

    /**
     * Creates one item per message in list order and records each index as its position. When
     * there are no messages it returns a new empty list, not null.
     */
    public final List<MessageItem> buildMessageItems() {

        final List<ConversationMessage> messages = getMessages();

        final List<MessageItem> itemized = new ArrayList<>();

        if (CollectionUtils.isEmpty(messages)) {
            return itemized;
        }


        final int count = messages.size();
        for (int i = 0; i < count; i++) {

            final ConversationMessage m = messages.get(i);
            itemized.add(new MessageItem(
                    m.localId,
                    i,
                    m.publishId,
                    m.createdAt,
                    m.body,
                    m.isRedacted(),
                    m.state,
                    m.agentReply
            ));

        }

        return itemized;

    }

    /**
     * compareAndSet lets only one caller start a load, and calls made while the flag is set are
     * ignored. Only the store callbacks below clear the flag, so a store that never calls back
     * blocks all later loads.
     */
    public final void requestLoad() {

        if (loading.compareAndSet(false, true)) {
            this.store.loadMessages(this.getConversationKey(), this);
        }

    }

    /**
     * Hides the loading indicator, stamps each message with the current user's id, prepares it
     * through the dispatcher, and then passes the list to the subclass and the view.
     */
    @Override
    public final void onMessagesLoaded(List<ConversationMessage> messages, boolean hasMore) {

        if (view != null) {
            view.hideLoading();
        }


        // An empty result still clears the flag and shows an empty list, so the view can still
        // reflect hasMore.
        if (CollectionUtils.isEmpty(messages)) {
            loading.set(false);
            if (view != null) {
                view.showMessages(new ArrayList<>(), hasMore);
            }
            return;
        }

        final List<ConversationMessage> changesets = new ArrayList<>();
        for (ConversationMessage m : messages) {
            m.userId = user.id;
            // Automatic selection of the first option applies only to a message from the same
            // conversation as the current latest message, and only when the dispatcher allows it
            // for that latest message.
            final boolean selectFirstOption = isSameConversation(m)
                    && MessageDispatcher.canSelectFirstOption(getLastMessage());

            this.dispatcher.prepareMessages(
                    m,
                    m.messages,
                    selectFirstOption);
            changesets.add(m);
        }

        // The subclass stores the list before the view shows it, and the flag is cleared only
        // after both, so requestLoad cannot start another load before this page is applied.
        setMessages(changesets);
        if (this.view != null) {
            view.showMessages(changesets, hasMore);
        }

        loading.set(false);

    }

    @Override
    public final void onRequestCancelled() {
        loading.set(false);
        if (this.view != null) {
            view.onLoadCancelled();
        }
    }

    @Override
    public final void onRequestCompleted() {
        loading.set(false);
        if (this.view != null) {
            view.onLoadCompleted();
        }
    }


}
