/*
 * Runnable that tells the shared local store to clear its stored assets.
 */
package app

import com.sellerex.id.SupercellId

object ClearAssetsFromDiskTask : Runnable {
    override fun run() {
        SupercellId.sharedServices.localStore.clearAssets()
    }
}
