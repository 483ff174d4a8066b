/*
 * Receives the register description string, hands it with itself to RegisterButtonFormatter and
 * requests the button label, so the text is built only after both strings have arrived. It keeps
 * the fragment for the link's navigation and the weak text view reference for the formatter.
 */
package app.authentication.ui;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RegisterDescriptionHandler extends Lambda implements Function1 {
    public final AuthenticationFragment fragment;
    public final WeakReference viewRef;

    public RegisterDescriptionHandler(AuthenticationFragment authenticationFragment, WeakReference weakReference) {
        super(1);
        this.fragment = authenticationFragment;
        this.viewRef = weakReference;
    }

    public final Object invoke(Object obj) {
        String descriptionText = (String) obj;
        Intrinsics.checkParameterIsNotNull(descriptionText, "descriptionText");
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore.requestString("start_register_btn", new RegisterButtonFormatter(this, descriptionText));
        return Unit.INSTANCE;
    }
}
