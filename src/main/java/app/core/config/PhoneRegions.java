/*
 * Phone-number helpers built on libphonenumber's PhoneNumberUtil and on the remote SMS region
 * list. getRegions yields the region codes that are both enabled remotely and known to the
 * library. SIM detection and the supported-number check test membership in that list and rebuild
 * it on each call, so they follow changes to the remote configuration. Formatting strips the
 * country-code prefix and returns only the national part of a number.
 */
package app.core.config;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sellerex.id.SupercellId;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PhoneRegions {
    public static final PhoneRegions INSTANCE;

    /** Regions that both allow SMS login and are supported by the phone number library. */
    public final List<String> getRegions() {
        Collection smsRegions = SupercellId.INSTANCE.getRemoteConfiguration$supercellId_release().getStringList(RemoteConfigKey.SMS_REGIONS);
        List regions;
        // A missing or empty remote list gives an empty result, so every region is then treated as
        // unsupported.
        if (smsRegions == null || smsRegions.isEmpty()) {
            regions = (List) EmptyList.INSTANCE;
        } else {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(phoneNumberUtil, "PhoneNumberUtil.getInstance()");
            Set supportedRegions = phoneNumberUtil.getSupportedRegions();
            Intrinsics.checkExpressionValueIsNotNull(supportedRegions, "PhoneNumberUtil.getInstance().supportedRegions");
            // The intersection keeps only codes found in both collections; a remote code the
            // library does not know is dropped, and duplicates collapse to one entry.
            regions = kotlin.collections.CollectionsKt.toList(kotlin.collections.CollectionsKt.intersect((Iterable) supportedRegions, (Iterable) smsRegions));
        }

        return regions;
    }

    public final String formatInternational(Phonenumber.PhoneNumber number) {
        if (number == null) {
            // A null number formats as an empty string, not as null.
            return "";
        }

        String formatted = PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        Intrinsics.checkExpressionValueIsNotNull(formatted, "PhoneNumberUtil.getInsta\u2026mberFormat.INTERNATIONAL)");
        // For country code 44 the prefix is "+44 ", trailing space included. The INTERNATIONAL
        // format places a space right after the code, so stripping the prefix leaves only the
        // national part.
        CharSequence prefix = "+" + number.getCountryCode() + " ";
        Intrinsics.checkParameterIsNotNull(formatted, "receiver$0");
        Intrinsics.checkParameterIsNotNull(prefix, "prefix");
        CharSequence text = formatted;
        Intrinsics.checkParameterIsNotNull(text, "receiver$0");
        Intrinsics.checkParameterIsNotNull(prefix, "prefix");
        boolean startsWith;
        // Both operands are Strings here, so the plain startsWith branch is taken; the other
        // branch performs the same case-sensitive prefix test.
        if (text instanceof String && prefix instanceof String) {
            String textString = (String) text;
            String prefixString = (String) prefix;
            Intrinsics.checkParameterIsNotNull(textString, "receiver$0");
            Intrinsics.checkParameterIsNotNull(prefixString, "prefix");
            startsWith = textString.startsWith(prefixString);
        } else {
            startsWith = StringsKt.regionMatchesImpl(text, 0, prefix, 0, prefix.length(), false);
        }
        // Strip the "+<country code> " prefix
        if (startsWith) {
            formatted = formatted.substring(prefix.length());
            Intrinsics.checkExpressionValueIsNotNull(formatted, "(this as java.lang.String).substring(startIndex)");
        }

        // If the formatted text does not start with the expected prefix, the full international
        // string is returned unchanged.
        return formatted;
    }

    /**
     * Returns the SIM's region when it is in getRegions, and null otherwise. A null context, a
     * missing telephony service or a null SIM country also give null.
     */
    public final String detectSimRegion(Context context) {
        Object systemService;
        if (context != null) {
            systemService = context.getSystemService(Context.TELEPHONY_SERVICE);
        } else {
            systemService = null;
        }
        TelephonyManager manager = (TelephonyManager) (!(systemService instanceof TelephonyManager) ? null
                : systemService);
        if (manager != null) {
            String simCountryIso = manager.getSimCountryIso();
            if (simCountryIso != null) {
                Locale locale = Locale.ENGLISH;
                Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.ENGLISH");
                // Uppercasing with a fixed locale avoids locale-specific case rules; "gb" becomes
                // "GB" and can then match the library's region codes.
                CharSequence simCountry = simCountryIso.toUpperCase(locale);
                Intrinsics.checkExpressionValueIsNotNull(simCountry, "(this as java.lang.String).toUpperCase(locale)");
                if (simCountry != null) {
                    String region;
                    // Only an empty SIM country reaches the locale fallback. A SIM country that is
                    // present but not listed returns null without trying the locale.
                    if (simCountry.length() > 0) {
                        Iterator<String> iterator = PhoneRegions.INSTANCE.getRegions().iterator();
                        do {
                            if (!iterator.hasNext()) {
                                return null;
                            }
                            region = iterator.next();
                        } while (!Intrinsics.areEqual(region, simCountry));
                        return region;
                    }

                    // No SIM country available, fall back to the device locale
                    Locale defaultLocale = Locale.getDefault();
                    Intrinsics.checkExpressionValueIsNotNull(defaultLocale, "Locale.getDefault()");
                    // The locale's country is compared unchanged, so an empty or unlisted country
                    // gives null.
                    String country = defaultLocale.getCountry();
                    Iterator<String> iterator = PhoneRegions.INSTANCE.getRegions().iterator();
                    do {
                        if (!iterator.hasNext()) {
                            return null;
                        }
                        region = iterator.next();
                    } while (!Intrinsics.areEqual(region, country));
                    return region;
                }
            }
        }

        return null;
    }

    /**
     * Region lookup is delegated to the library; a null number gives null without calling it.
     */
    public final String getRegionCode(Phonenumber.PhoneNumber number) {
        if (number == null) {
            return null;
        }

        return PhoneNumberUtil.getInstance().getRegionCodeForNumber(number);
    }

    /**
     * True only when the number's region is one of getRegions. A null number, a null region or an
     * empty list gives false.
     */
    public final boolean isSupportedNumber(Phonenumber.PhoneNumber number) {
        String region = this.getRegionCode(number);
        if (region == null) {
            return false;
        }

        List<String> regions = PhoneRegions.INSTANCE.getRegions();
        // The empty check is only a shortcut; the loop below would also return false for an empty
        // list.
        if ((regions instanceof Collection) && regions.isEmpty()) {
            return false;
        }

        Iterator<String> iterator = regions.iterator();
        do {
            if (!iterator.hasNext()) {
                return false;
            }
        }
        while (!Intrinsics.areEqual(iterator.next(), region));

        return true;
    }

    static {
        INSTANCE = new PhoneRegions();
    }
}
