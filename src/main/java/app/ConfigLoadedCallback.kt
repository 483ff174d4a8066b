/*
 * Parses loaded config JSON through RemoteConfigKey and makes the result the shared remote
 * configuration; it fits AssetsSource.loadConfig's callback.
 */
package app

import app.core.config.RemoteConfigKey
import com.sellerex.id.SupercellId
import org.json.JSONObject

object ConfigLoadedCallback : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        SupercellId.remoteConfiguration = RemoteConfigKey.companion.fromJson(json)
    }
}
