/*
 * Holds the base URL and optional token for requests, and runs each POST as a Kovenant background
 * task.
 */
package app

import java.net.URLEncoder
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.task
import org.json.JSONObject

class ApiClient(val baseUrl: String, val token: String?) {

    fun encode(params: Map<String, String>): String {
        // UTF-8 percent-encodes keys and values and joins the pairs with &: {a: "x y"} gives
        // a=x+y, and an empty map gives an empty string.
        return params.entries.joinToString("&") { "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode(it.value, "UTF-8")}" }
    }

    fun post(path: String, params: Map<String, String>): Promise<JSONObject, Exception> {
        return task { PostRequest(this, path, params)() }
    }
}
