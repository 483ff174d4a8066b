/*
 * Runnable that clears the local store's caches, then releases the event tracker.
 */
package app

import com.sellerex.id.SupercellId

object ClearAssetsFromMemoryCacheTask : Runnable {
    override fun run() {
        SupercellId.sharedServices.localStore.clearCaches()
        SupercellId.sharedServices.eventTracker.release()
    }
}
