package com.sellerex.id

import app.GameAccountTokenInitializer
import app.LanguageLocale
import app.ProdEnvironmentInitializer
import app.RtlInitializer

import java.util.Locale

/**
 * Configuration data received from the parent application.
 *
 * @property apiUrl                 API backend URL
 * @property assetsUrl              assets backend URL
 * @property gaTrackingId           Google Analytics tracking id
 * @property gameAccountToken       game account token
 * @property gameAccountInfo        game account information
 * @property language               language code
 * @property game                   game of the parent application
 * @property environment            environment of the parent application
 * @property gameHelpLink           optional help link from game
 * @property sfxEnabled             flag indicating if the SFX should be enabled
 */
data class IdConfiguration(
    val apiUrl: String,
    val assetsUrl: String,
    val gaTrackingId: String,
    val gameAccountToken: String,
    val gameAccountInfo: Array<String>,
    val language: String,
    val game: String,
    val environment: String,
    val gameHelpLink: String?,
    val sfxEnabled: Boolean
) {

    /**
     * NONE uses empty strings, an empty account info array, language "EN" and SFX disabled.
     */
    companion object {

        /**
         * @suppress
         */
        @JvmStatic
        val NONE = IdConfiguration("", "", "", "", arrayOf(), "EN", "", "", "", false)

    }

    /**
     * Each derived value is computed on first access and then cached; all fields are vals, so the
     * cache cannot go stale.
     */
    val locale: Locale by lazy(LanguageLocale(this))

    val isRTL: Boolean by lazy(RtlInitializer(this))

    val hasGameAccountToken: Boolean by lazy(GameAccountTokenInitializer(this))

    val isProdEnvironment: Boolean by lazy(ProdEnvironmentInitializer(this))
}
