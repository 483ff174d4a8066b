/*
 * Empties the IdConnectedGames preferences, where the games tab keeps its last reply; apply()
 * writes asynchronously.
 */
package app

import android.content.Context
import com.sellerex.id.SupercellId

object ClearConnectedGamesCacheTask : Runnable {
    override fun run() {
        SupercellId.sharedServices.context.getSharedPreferences("IdConnectedGames", Context.MODE_PRIVATE).edit().clear().apply()
    }
}
