/*
 * Turns the configured language code into a Locale, with four short codes mapped to fixed Chinese,
 * Korean and Japanese locales.
 */
package app

import com.sellerex.id.IdConfiguration
import java.util.Locale

class LanguageLocale(private val configuration: IdConfiguration) : () -> Locale {
    override fun invoke(): Locale {
        // Lowercasing in English rules, not the device's, lets "CN" match "cn".
        return when (val language = this.configuration.language.toLowerCase(Locale.ENGLISH)) {
            "cnt" -> Locale.TRADITIONAL_CHINESE
            "cn" -> Locale.SIMPLIFIED_CHINESE
            "kr" -> Locale.KOREAN
            "jp" -> Locale.JAPANESE
            else -> {
                // Other codes pass through, so "fr" gives Locale("fr").
                Locale(language)
            }
        }
    }
}
