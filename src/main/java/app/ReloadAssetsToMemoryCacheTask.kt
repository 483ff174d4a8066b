/*
 * Runnable that has the event tracker preload its effects with the shared context.
 */
package app

import com.sellerex.id.SupercellId

object ReloadAssetsToMemoryCacheTask : Runnable {
    override fun run() {
        SupercellId.sharedServices.eventTracker.preloadEffects(SupercellId.sharedServices.context)
    }
}
