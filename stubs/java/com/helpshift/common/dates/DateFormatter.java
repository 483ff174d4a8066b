// Stands in for the support-chat SDK core.
package com.helpshift.common.dates;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatter {
    public static SimpleDateFormat getFormatter(String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale);
    }
}
