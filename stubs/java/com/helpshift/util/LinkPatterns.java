// Stands in for the support-chat SDK core.
package com.helpshift.util;

import android.util.Patterns;

import java.util.regex.Pattern;

public final class LinkPatterns {
    public static Pattern getUrlPattern() {
        return Patterns.WEB_URL;
    }
}
