/*
 * Base for the conversation message adapters. Each subclass inflates a RecyclerView.ViewHolder in
 * createViewHolder and fills it from a ConversationEvent in bindViewHolder. This class holds the
 * shared Context and an optional MessageActionListener, which stays null until setListener is
 * called. Its static and final helpers cover steps the subclasses repeat: turning HTML into plain
 * text, adding clickable links, picking bubble backgrounds, showing or hiding dates, building the
 * spoken agent description and dimming muted text.
 */
package com.helpshift.support.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.common.StringUtils;
import com.helpshift.conversation.core.messages.AttachmentMessage;
import com.helpshift.conversation.core.messages.AuthorInfo;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.conversation.core.messages.ImageMessage;
import com.helpshift.conversation.core.messages.OptionInputMessage;
import com.helpshift.conversation.core.messages.RequestAppReviewMessage;
import com.helpshift.conversation.core.messages.RequestScreenshotMessage;
import com.helpshift.conversation.core.messages.ScreenshotMessage;
import com.helpshift.conversation.core.messages.SuggestionMessage;
import com.helpshift.conversation.core.messages.input.OptionInput;
import com.helpshift.util.LinkPatterns;
import com.helpshift.util.Linkifier;
import com.helpshift.util.ViewUtil;

public abstract class BaseMessageAdapter<VH extends RecyclerView.ViewHolder, M extends ConversationEvent> {
    protected Context context;
    /**
     * Null until setListener runs, so code that forwards taps has to check it first.
     */
    protected MessageActionListener listener;

    public BaseMessageAdapter(Context context) {
        this.context = context;
    }

    public final void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    public abstract VH createViewHolder(ViewGroup parent);
    public abstract void bindViewHolder(VH holder, M item);

    /**
     * Runs two linkify passes over the TextView's current text, one with the mask 14 and one with
     * the URL pattern from LinkPatterns, both reporting taps to the given listener. Call it after
     * setText, because the links are added to the text already present.
     */
    protected static void applyTextFormat(TextView textView, Linkifier.LinkClickListener listener) {
        Linkifier.addLinks(textView, 14, listener);
        Linkifier.addLinks(textView, LinkPatterns.getUrlPattern(), null, null, null, listener);
    }

    /**
     * Newlines become <br/> first because Html.fromHtml treats raw newlines as plain whitespace;
     * toString then drops the spans, leaving plain text with tags stripped. A line break between a
     * and b becomes a<br/>b and comes back as two lines. A null text throws at replace.
     */
    static String toSpannedText(String text) {
        return Html.fromHtml(text.replace("\n", "<br/>")).toString();
    }

    // Appends a non-breaking space.
    static String withTrailingSpace(String text) {
        return text + '\u00A0';
    }

    protected final void setAdminBubbleBackground(View view, AuthorInfo authorInfo) {
        int resId = authorInfo.isRoundedBubble() ?
                R.drawable.hs__chat_bubble_rounded : R.drawable.hs__chat_bubble_admin;
        setBackgroundWithAttr(view, resId, R.attr.hs__chatBubbleAdminBackgroundColor);
    }

    /**
     * The text is assigned before visibility is decided, so a hidden view still holds the latest
     * value.
     */
    protected final void setAdminText(TextView textView, AuthorInfo authorInfo, String text) {
        textView.setText(text);
        setVisible(textView, authorInfo.isDateVisible());
    }

    protected final void setUserText(TextView textView, AuthorInfo authorInfo, String text) {
        textView.setText(text);
        setVisible(textView, authorInfo.isDateVisible());
    }

    protected final void setUserBubbleBackground(View view, AuthorInfo authorInfo) {
        int resId = authorInfo.isRoundedBubble() ?
                R.drawable.hs__chat_bubble_rounded : R.drawable.hs__chat_bubble_user;
        setBackgroundWithAttr(view, resId, R.attr.hs__chatBubbleUserBackgroundColor);
    }

    /**
     * lp must be a ViewGroup.MarginLayoutParams or the cast throws ClassCastException. Only the
     * left margin changes: it is a fifth of the screen width scaled by the
     * hs__screen_to_conversation_view_ratio dimension, truncated to int; with a 1080-pixel screen
     * and a ratio of 0.8, 1080 * 0.8 * 0.2 gives 172 pixels.
     */
    protected final void applyScreenMargin(ViewGroup.LayoutParams lp) {
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) lp;

        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        TypedValue outValue = new TypedValue();
        context.getResources().getValue(R.dimen.hs__screen_to_conversation_view_ratio, outValue, true);
        float viewRatio = outValue.getFloat();
        int margin = (int) (screenWidth * viewRatio * 0.2f);

        marginParams.setMargins(margin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
    }

    protected static void setVisible(View view, boolean show) {
        if (show) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    protected final void setBackgroundWithAttr(View v, int resId, int attributeResId) {
        ViewUtil.setBackground(context, v, resId, attributeResId);
    }

    /**
     * Uses the nameless voice-over string when the author name is empty and the named one
     * otherwise; the message body is passed in both cases.
     */
    protected final String getAgentVoiceOverText(ConversationEvent message) {
        String authorName = message.getAuthorName();
        String messageBody = message.getBody();
        return StringUtils.isEmpty(authorName) ?
                context.getString(R.string.hs__agent_message_voice_over, messageBody) :
                context.getString(R.string.hs__agent_message_with_name_voice_over, authorName, messageBody);
    }

    /**
     * Keeps the current typeface family but forces italic, and draws the text at 55 percent
     * opacity.
     */
    static void applyMutedStyle(TextView view) {
        view.setTypeface(view.getTypeface(), Typeface.ITALIC);
        view.setAlpha(.55f);
    }

    /**
     * Callbacks the message adapters raise for user actions on a bound item, such as a retry by
     * adapter position, link, screenshot and review taps, option choices and context menus.
     */
    public interface MessageActionListener {
        void onRetryRequested(int position);
        void onContextMenuCreated(ContextMenu menu, String content);
        void onOptionSelected(AttachmentMessage message);
        void onActionSelected(ImageMessage message);
        void onMessageEdited(ConversationEvent previous, String oldContent, String newContent);
        void onItemChosen(OptionInputMessage message, OptionInput.Option answer, boolean selectionSuccessful);
        void onReviewRequested(RequestAppReviewMessage message);
        void onAttachmentClicked(RequestScreenshotMessage message);
        void onScreenshotClicked(ScreenshotMessage message);
        void onLinkClicked(String url, ConversationEvent message);
        void onSuggestionClick(SuggestionMessage message, String faqId, String sectionId);
    }
}
