// Stands in for the support-chat SDK core.
package com.helpshift.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Pattern;

public final class Linkifier {

    public interface LinkClickListener {
        void onLinkClicked(String url);
    }

    public static void addLinks(TextView textView, int mask, LinkClickListener listener) {
        SpannableString text = new SpannableString(textView.getText());
        if (Linkify.addLinks(text, mask)) {
            setLinks(textView, text, listener);
        }
    }

    public static void addLinks(TextView textView, Pattern pattern, String scheme, Linkify.MatchFilter matchFilter,
                                Linkify.TransformFilter transformFilter, LinkClickListener listener) {
        SpannableString text = new SpannableString(textView.getText());
        if (Linkify.addLinks(text, pattern, scheme, matchFilter, transformFilter)) {
            setLinks(textView, text, listener);
        }
    }

    private static void setLinks(TextView textView, Spannable text, final LinkClickListener listener) {
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onLinkClicked(span.getURL());
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
