/*
 * Fetches a URL over HTTPS on the calling thread and parses the body as a JSON object. The same
 * object is then passed first to the global local store and then to the given asset source.
 */
package app.core.intercept

import android.net.TrafficStats
import com.sellerex.id.SupercellId
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

public class JsonFetchTask(private val assets: AssetsSource, private val url: String) : () -> Unit {
    override fun invoke() {
        TrafficStats.setThreadStatsTag(0x2710)
        val connection = URL(url).openConnection() as HttpsURLConnection
        connection.useCaches = false
        val inputStream = connection.inputStream

        // The whole body is read as UTF-8, and a body that is not a JSON object throws before
        // either loadHashes call runs.
        val json = BufferedReader(InputStreamReader(inputStream, "UTF-8"), DEFAULT_BUFFER_SIZE).use {
                    it.readText();
                }.let {
                    JSONObject(it)
                }

        assets.javaClass.simpleName.let {
            "Response $json"
        }

        SupercellId.sharedServices.localStore.loadHashes(json)
        assets.loadHashes(json)
    }
}
