/*
 * Maps a tab position to the text key for its title: 0 gives the email tab key, 1 the phone tab
 * key, and other positions null. The reflection overrides describe it as the package function
 * getTitleKey(Int): String owned by TabKeys.
 */
package app.register.email;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class TitleKeyGetter extends FunctionReference implements Function1 {
    public static final TitleKeyGetter INSTANCE = new TitleKeyGetter();

    public TitleKeyGetter() {
        super(1);
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(TabKeys.class, "supercellId_release");
    }

    public final String getName() {
        return "getTitleKey";
    }

    public final String getSignature() {
        return "getTitleKey(I)Ljava/lang/String;";
    }

    public final Object invoke(Object obj) {
        // Positions follow the pager's factory order, so a change to that order must be matched
        // here and in both icon getters.
        switch (((Number) obj).intValue()) {
            case 0:
                return "register_tab_email";
            case 1:
                return "register_tab_phone";
            default:
                return null;
        }
    }
}
