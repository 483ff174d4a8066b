package app

import android.net.TrafficStats
import com.sellerex.id.SupercellId
import org.json.JSONObject
import java.io.IOException
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class PostRequest(
    private val client: ApiClient,
    private val path: String,
    private val params: Map<String, String>
) : () -> JSONObject {

    override fun invoke(): JSONObject {
        TrafficStats.setThreadStatsTag(10000);

        // Slashes are trimmed from the path so joining it to the base URL leaves exactly one
        // separator.
        val connection = URL("${client.baseUrl}/${path.trim('/')}").openConnection() as? HttpsURLConnection
            ?: throw IOException("Cannot open connection")

        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Accept-Language", SupercellId.sharedServices.localStore.language)
        // No bearer token is sent while the login view is forced
        if (!client.token.isNullOrEmpty() && SupercellId.forcedView != "login") {
            connection.setRequestProperty("Authorization", "Bearer ${client.token}")
        }

        val postFields = client.encode(params)
        val postData = postFields.toByteArray()

        // Send Request
        // Content length is the encoded byte count, not the string length, and must be set before
        // the output stream is opened.
        connection.setFixedLengthStreamingMode(postData.size)

        connection.outputStream.use { outputStream ->
            outputStream.write(postData)
            outputStream.flush()
        }

        // Only 200 and 201 are parsed as JSON; any other status throws, and the error body is
        // never read.
        if (connection.responseCode == 200 || connection.responseCode == 201) {
            val result = connection.inputStream.bufferedReader().use { it.readText() }
            return JSONObject(result)
        } else {
            throw IOException("Wrong response code")
        }
    }
}
