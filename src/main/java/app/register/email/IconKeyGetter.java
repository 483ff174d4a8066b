/*
 * Maps a tab position to the icon asset key the tab bar uses as the normal icon: 0 gives the
 * selected-style email asset, 1 the selected-style phone asset, and other positions null. The
 * reflection overrides describe it as the package function getIconKey(Int): String owned by
 * TabKeys.
 */
package app.register.email;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class IconKeyGetter extends FunctionReference implements Function1 {
    public static final IconKeyGetter INSTANCE = new IconKeyGetter();

    public IconKeyGetter() {
        super(1);
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(TabKeys.class, "supercellId_release");
    }

    public final String getName() {
        return "getIconKey";
    }

    public final String getSignature() {
        return "getIconKey(I)Ljava/lang/String;";
    }

    public final Object invoke(Object obj) {
        switch (((Number) obj).intValue()) {
            case 0:
                return "email_icon_selected.png";
            case 1:
                return "phone_icon_selected.png";
            default:
                return null;
        }
    }
}
