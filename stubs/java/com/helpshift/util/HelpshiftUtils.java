// Stands in for the support-chat SDK core.
package com.helpshift.util;

import java.util.Locale;

public final class HelpshiftUtils {
    private static final HelpshiftUtils a = new HelpshiftUtils();
    private final Platform b = new Platform();

    public static HelpshiftUtils getInstance() {
        return a;
    }

    public final Platform getPlatform() {
        return b;
    }

    public static final class Platform {
        public final Locale getLocale() {
            return Locale.getDefault();
        }
    }
}
