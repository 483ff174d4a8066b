/*
 * Takes the terms link text and asks the local store for the string under register_terms_url. Both
 * are handed to a TermsLinkHandler, which applies them when the store answers. The fragment is
 * held only weakly, so a pending request does not keep it alive.
 */
package app.register.email;

import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;

public final class TermsTextListener extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    public TermsTextListener(WeakReference weakReference) {
        super(1);
        this.fragmentRef = weakReference;
    }

    public final Object invoke(Object obj) {
        String linkText = (String) obj;
        Intrinsics.checkParameterIsNotNull(linkText, "text");
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore.requestString("register_terms_url", new TermsLinkHandler(this, linkText));
        return Unit.INSTANCE;
    }
}
