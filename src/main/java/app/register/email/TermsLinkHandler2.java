/*
 * Second step of filling the terms line on the email page. It receives the URL string from the
 * local store, resolves it against the API base, and sets the linked text on the terms TextView.
 * The link text and the fragment's weak reference come from the TermsUrlHandler that created it.
 */
package app.register.email;

import android.widget.TextView;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import java.net.URI;

public final class TermsLinkHandler2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final TermsUrlHandler parent;
    public final String linkText;

    public TermsLinkHandler2(TermsUrlHandler parent, String linkText) {
        super(1);
        this.parent = parent;
        this.linkText = linkText;
    }

    @Override
    public Object invoke(Object o) {
        String termsUrl = (String) o;
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(termsUrl, "url");

        // The fragment may have been collected while the string loaded; then nothing is set.
        RegisterEmailPageFragment fragment = (RegisterEmailPageFragment) parent.fragmentRef.get();
        if (fragment != null) {
            TextView textView = (TextView)fragment.findCachedView(R.id.termsTextView);
            if (textView != null) {
                // The trailing slash makes relative paths resolve under the API path. For example,
                // a base ending in /v1 and a url of terms give /v1/terms rather than /terms, while
                // an absolute url is used as is.
                textView.setText(fragment.createLinkText(linkText, URI.create(SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getApiUrl() + "/").resolve(termsUrl).toString()));
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
