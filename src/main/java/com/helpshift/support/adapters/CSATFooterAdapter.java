/*
 * Holds a context and a listener for the conversation footer and defines the footer's view holder
 * and callback interface. FooterViewHolder is an inner class: it reads the outer context while
 * styling the new-conversation button and reads the outer listener at each event. The listener can
 * therefore be set after holders exist. The holder registers itself with the CSAT view and
 * forwards ratings and new-conversation clicks to FooterListener when one is set.
 */
package com.helpshift.support.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.support.widget.CSATView;
import com.helpshift.util.ThemeUtil;

public class CSATFooterAdapter {

    public Context context;
    /**
     * Public and mutable; while it is null, footer events are dropped.
     */
    public FooterListener listener;

    public CSATFooterAdapter(Context context) {
        this.context = context;
    }

    public final class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CSATView.CSATListener {

        public final View itemView;
        public final TextView footerMessage;
        public final Button newConversationButton;
        public final LinearLayout newConversationLayout;
        public final CSATView csatView;
        public final TextView footerReasonView;

        public FooterViewHolder(View footerView) {
            super(footerView);
            itemView = footerView;
            footerMessage = (TextView) itemView.findViewById(R.id.footer_message);
            newConversationLayout = (LinearLayout) footerView.findViewById(R.id.hs__new_conversation);
            newConversationButton = (Button) footerView.findViewById(R.id.hs__new_conversation_btn);
            csatView = (CSATView) footerView.findViewById(R.id.csat_view_layout);
            footerReasonView = (TextView) footerView.findViewById(R.id.hs__new_conversation_footer_reason);
            // The rating comes back to this holder through onRatingSubmit below.
            csatView.setCSATListener(this);

            // The cast requires hs__button_with_border to be a shape drawable. The border is 1dp
            // wide in the accent color, over the footer prompt background color.
            GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.hs__button_with_border);
            drawable.setStroke(((int) ThemeUtil.dpToPx(context, 1.0F)), ThemeUtil.getColor(context, R.attr.colorAccent));
            drawable.setColor(ThemeUtil.getColor(context, R.attr.hs__footerPromptBackground));

            // Inset the button background horizontally and vertically.
            int inset = (int) ThemeUtil.dpToPx(context, 4.0F);
            // At a density of 2, the 4dp and 6dp insets become 8 pixels on the left and right and
            // 12 pixels on the top and bottom.
            int insetVertical = (int) ThemeUtil.dpToPx(context, 6.0F);

            InsetDrawable insetDrawable = new InsetDrawable(drawable, inset, insetVertical, inset, insetVertical);

            // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                newConversationButton.setBackground(insetDrawable);
            } else {
                newConversationButton.setBackgroundDrawable(insetDrawable);
            }
        }

        @Override
        public final void onClick(View v) {
            if (listener != null) {
                listener.onNewConversation();
            }
        }

        @Override
        public final void onRatingSubmit(int rating, String feedback) {
            if (listener != null) {
                listener.onCsatSubmit(rating, feedback);
            }
        }
    }

    /**
     * Callbacks a footer owner implements: a request to start a new conversation, and a submitted
     * rating with its feedback text.
     */
    public interface FooterListener {
        void onNewConversation();
        void onCsatSubmit(int rating, String feedback);
    }
}
