/*
 * Binds text views and image views to values the shared local store delivers later. Each view is
 * held only weakly, so a pending request keeps no view alive.
 */
@file:JvmName("BindingHelper")

package app.core.intercept

import android.widget.ImageView
import android.widget.TextView
import com.sellerex.id.SupercellId
import java.lang.ref.WeakReference

/**
 * Shows the localized text for the key. The text may arrive later, and a view gone by then is
 * left alone.
 */
fun TextView.bindText(key: String) {
    val viewRef = WeakReference(this)
    SupercellId.sharedServices.localStore.requestString(key) { text ->
        viewRef.get()?.text = text
    }
}

/**
 * Shows the named asset image once it is loaded from memory, disk or the network.
 */
fun ImageView.bindImage(assetName: String) {
    val viewRef = WeakReference(this)
    // The second callback argument is not used here.
    SupercellId.sharedServices.localStore.loadDrawable(assetName) { drawable, _ ->
        viewRef.get()?.setImageDrawable(drawable)
    }
}
