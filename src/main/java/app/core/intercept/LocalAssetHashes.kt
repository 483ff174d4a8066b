/*
 * Reads the saved map of remote name to local hash from private SharedPreferences. It returns only
 * the entries whose file exists under the cache directory, so stale entries are left out.
 */
package app.core.intercept

import android.content.Context
import java.io.File

class LocalAssetHashes(private val assetStore: RemoteAssetManager) : () -> Map<String, String> {

    override fun invoke(): Map<String, String> {
        var map = mutableMapOf<String, String>()

        val context = assetStore.context
        val prefs = context.getSharedPreferences("SupercellIdLocalAssetHashes", Context.MODE_PRIVATE)

        for ((key, value) in prefs.all) {
            // A stored value that is not a String throws a ClassCastException here.
            map[key] = value as String
        }

        val mOutMap = mutableMapOf<String, String>()

        map.forEach { (remote, local) ->
            val assetsDir = CacheDirectory.companion.getCacheDirectory(context)
            // The remote key is used as a relative file name inside the cache directory.
            val file = if (assetsDir != null) File(assetsDir, remote) else null

            if (file != null && file.exists()) {
                mOutMap.put(remote, local)
            }
        }

        return mOutMap
    }
}
