/*
 * Computes a content width in pixels on each call: tablets get the fixed tablet content width
 * dimension, and other devices get the shorter side of the default display.
 */
package app.shadow

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import app.isSortOfATablet
import com.sellerex.id.R

class ContentWidthProvider(val host: IconShimmerDrawable) : () -> Int {
  override fun invoke(): Int {
    return when {
      host.activity.resources.isSortOfATablet() -> host.activity.resources
          .getDimensionPixelSize(R.dimen.tablet_main_content_width)
      else -> {
        val metrics = DisplayMetrics()
        (host.activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
        // Taking the shorter side gives the same width in portrait and landscape.
        minOf(metrics.widthPixels, metrics.heightPixels)
      }
    }
  }
}
