/*
 * Function object that fetches a URL over HTTPS on the calling thread and returns the whole
 * response body as bytes.
 */
package app.core.intercept

import android.net.TrafficStats
import java.io.ByteArrayOutputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class DownloadBytes(private val url: String) : () -> ByteArray {

    override fun invoke(): ByteArray {
        // Tags this thread's sockets so TrafficStats attributes the traffic.
        TrafficStats.setThreadStatsTag(0x2710)
        // A non-HTTPS URL fails this cast with a ClassCastException.
        val connection = URL(url).openConnection() as HttpsURLConnection
        connection.useCaches = false
        val inputStream = connection.inputStream

        return inputStream.use { stream ->
            val outputStream = ByteArrayOutputStream(Math.max(DEFAULT_BUFFER_SIZE, stream.available()))

            stream.copyTo(outputStream, DEFAULT_BUFFER_SIZE)
            outputStream.toByteArray()
        }
    }

}
