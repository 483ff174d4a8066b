/*
 * First step of filling the terms line. It receives the link text, then requests the
 * register_terms_url string and passes both to TermsLinkHandler2, so the link is built only once
 * both strings are known.
 */
package app.register.email;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;

public final class TermsUrlHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final WeakReference fragmentRef;

    public TermsUrlHandler(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public Object invoke(Object o) {
        String linkText = (String) o;
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(linkText, "text");

        // The fragment is passed on only through the weak reference, so a pending store request
        // does not keep it alive.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore
                .requestString("register_terms_url", new TermsLinkHandler2(this, linkText));
        return kotlin.Unit.INSTANCE;
    }
}
