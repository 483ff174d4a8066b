/*
 * Receives an FAQ description string that the local store resolves later, and puts it into the
 * row's description view with a CallbackSpan that runs the given action. The row is held only
 * through a WeakReference, so a pending request does not keep a discarded row alive, and a row
 * that is already collected is skipped.
 */
package app.faq;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.core.config.CallbackSpan;
import app.core.config.SpanTextKt;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DescriptionLinkSetter extends Lambda implements Function1 {
    /**
     * Weak handle to the inflated FAQ row, read once each time invoke runs.
     */
    public final WeakReference viewRef;
    public final Function0 callback;

    public DescriptionLinkSetter(WeakReference weakReference, Function0 callback) {
        super(1);
        this.viewRef = weakReference;
        this.callback = callback;
    }

    // Shows the resolved description with clickable links once the text arrives.
    @Override
    public final Object invoke(Object resolved) {
        CharSequence text = (String) resolved;
        View view = (View) this.viewRef.get();
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.descriptionTextView);
            // LinkMovementMethod is what lets the text view pass taps on to clickable spans;
            // without it the span would never fire.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView = (TextView) view.findViewById(R.id.descriptionTextView);
            textView.setLinksClickable(true);
            textView = (TextView) view.findViewById(R.id.descriptionTextView);
            // If no replacement comes back, the plain text is shown instead.
            CharSequence spannable = SpanTextKt.replaceExpression(text, null, new CallbackSpan(this.callback), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (spannable == null) {
                spannable = text;
            }
            textView.setText(spannable);
        }
        return Unit.INSTANCE;
    }
}
