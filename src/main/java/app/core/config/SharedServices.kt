/*
 * Builds the service objects a configuration needs and rebuilds the config-dependent ones on
 * updateConfig. Analytics, the API client and the asset source are replaced on every update. The
 * local store and event tracker are created once and kept, and only the store's language changes.
 */
package app.core.config

import android.content.Context
import app.ApiClient
import app.analytics.AnalyticsTracker
import app.core.intercept.AssetsSource
import app.core.intercept.RemoteAssetManager
import app.sound.SoundManager
import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration
import java.util.Locale

class SharedServices(val context: Context, @JvmField var config: IdConfiguration) {

    @JvmField var analytics: AnalyticsTracker
    @JvmField var apiClient: ApiClient
    @JvmField val localStore: RemoteAssetManager
    @JvmField var assets: AssetsSource

    @JvmField val eventTracker : SoundManager

    @JvmField var account: IdAccount? = null

    /**
     * This initializer runs before the init block, so WindowState's constructor must not read the
     * service fields, which are still unassigned.
     */
    @JvmField val windowState = WindowState(this)

    init {
        analytics = AnalyticsTracker(context, config.gaTrackingId, config.isProdEnvironment)
        apiClient = ApiClient(config.apiUrl, config.gameAccountToken)
        localStore = RemoteAssetManager(context)
        assets = AssetsSource(config.assetsUrl)
        eventTracker = SoundManager()

        // The three config-based services get built twice on construction, once above and once
        // here.
        updateConfig(config)
    }

    fun updateConfig(newConfig: IdConfiguration) {
        config = newConfig
        analytics = AnalyticsTracker(context, config.gaTrackingId, config.isProdEnvironment)
        apiClient = ApiClient(config.apiUrl, config.gameAccountToken)
        assets = AssetsSource(config.assetsUrl)

        // Lowercasing with Locale.ENGLISH keeps the result independent of the device locale, such
        // as the Turkish dotless i.
        localStore.setLanguage(config.language.toLowerCase(Locale.ENGLISH))
    }
}
