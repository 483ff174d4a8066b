/*
 * Fetches remote assets below one base URL. preload starts the manifest fetch, loadConfig delivers
 * config.json on the UI thread, and loadHashes downloads again whatever the local store reports as
 * outdated.
 */
package app.core.intercept

import android.content.Context
import com.sellerex.id.SupercellId
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import nl.komponents.kovenant.task
import nl.komponents.kovenant.ui.successUi
import org.json.JSONObject

class AssetsSource(private val assetsUrl: String) {

    fun preload(context: Context) {
        SupercellId.sharedServices.eventTracker.preloadEffects(context)
        task { JsonFetchTask(this, "$assetsUrl/manifest.json")() }
    }

    fun loadConfig(callback: (JSONObject) -> Unit) {
        task {
            // use closes the stream even when reading or parsing throws; a failure rejects the
            // task, and the callback does not run.
            URL("$assetsUrl/config.json").openStream().use { JSONObject(BufferedReader(InputStreamReader(it, "UTF-8")).readText()) }
        }.successUi(callback)
    }

    fun loadHashes(json: JSONObject) {
        val localStore = SupercellId.sharedServices.localStore
        for (assetPath in localStore.outdatedAssets) {
            // Each asset downloads in its own task, so the downloads are independent and may
            // finish in any order.
            task { localStore.storeAsset(DownloadBytes("$assetsUrl$assetPath")(), assetPath) }
        }
    }
}
