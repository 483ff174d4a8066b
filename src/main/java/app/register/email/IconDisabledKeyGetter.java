/*
 * Maps a tab position to the icon asset key the tab bar uses as the disabled icon: 0 gives the
 * email icon, 1 the phone icon, and any other position null. The reflection overrides describe it
 * as the package function getIconDisabledKey(Int): String owned by TabKeys.
 */
package app.register.email;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class IconDisabledKeyGetter extends FunctionReference implements Function1 {
    public static final IconDisabledKeyGetter INSTANCE = new IconDisabledKeyGetter();

    public IconDisabledKeyGetter() {
        super(1);
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(TabKeys.class, "supercellId_release");
    }

    public final String getName() {
        return "getIconDisabledKey";
    }

    public final String getSignature() {
        return "getIconDisabledKey(I)Ljava/lang/String;";
    }

    public final Object invoke(Object obj) {
        // The argument is cast to Number, so passing anything that is not a number throws
        // ClassCastException.
        switch (((Number) obj).intValue()) {
            case 0:
                return "email_icon.png";
            case 1:
                return "phone_icon.png";
            default:
                return null;
        }
    }
}
