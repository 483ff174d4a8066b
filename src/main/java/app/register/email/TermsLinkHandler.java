/*
 * Receives the terms URL found by the local store and resolves it against the configured API URL.
 * It then sets the terms text view to the listener's link text, spanned with that URL. The
 * fragment is reached through the listener's weak reference, so the result is dropped if the
 * fragment was collected or has no text view.
 */
package app.register.email;

import android.widget.TextView;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import java.net.URI;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TermsLinkHandler extends Lambda implements Function1 {
    public final TermsTextListener owner;
    public final String linkText;

    public TermsLinkHandler(TermsTextListener termsTextListener, String linkText) {
        super(1);
        this.owner = termsTextListener;
        this.linkText = linkText;
    }

    public final Object invoke(Object obj) {
        String url = (String) obj;
        Intrinsics.checkParameterIsNotNull(url, "url");
        EnterPhoneFragment enterPhoneFragment = (EnterPhoneFragment) this.owner.fragmentRef.get();
        if (enterPhoneFragment != null) {
            TextView textView = (TextView) enterPhoneFragment.findCachedView(R.id.termsTextView);
            if (textView != null) {
                // The appended slash makes a relative url resolve beneath the API path. If the API
                // URL ends in segment p, url x becomes p/x; without the slash, x would replace p.
                // An absolute url comes out of resolve unchanged.
                textView.setText(EnterContactDetailsFragment.companion.linkify(this.linkText, URI.create(SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getApiUrl() + "/").resolve(url).toString()));
            }
        }
        return Unit.INSTANCE;
    }
}
