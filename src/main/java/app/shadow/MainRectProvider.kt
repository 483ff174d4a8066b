/*
 * Builds a new rectangle anchored at the origin on each call, sized by device type. Mobile
 * landscape gets a width from measureNavArea plus the shadow width, with the full display height.
 * Tablets get the tablet content width, and other devices the display width; both use the host's
 * top inset height. The root layout is looked up again for each value it supplies and asserted
 * non-null, so it must be in the activity when this runs.
 */
package app.shadow

import android.content.Context
import android.graphics.Rect
import android.support.v4.view.ViewCompat
import android.util.DisplayMetrics
import android.view.WindowManager
import app.isMobileLandscape
import app.isSortOfATablet
import app.ui.animation.AreaNavigator
import com.sellerex.id.R
import com.sellerex.id.view.RootFrameLayout

class MainRectProvider(val host: IconShimmerDrawable) : () -> Rect {
  override fun invoke(): Rect {
    return when {
      host.activity.resources.isMobileLandscape() -> {
        val metrics = DisplayMetrics()
        (host.activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
        // insets are swapped for right-to-left layouts
        Rect(0, 0, AreaNavigator.AreaEntry.Companion.measureNavArea(
            host.activity.findViewById<RootFrameLayout>(R.id.root_layout)!!.width,
            if (ViewCompat.getLayoutDirection(host.activity.findViewById<RootFrameLayout>(R.id.root_layout)!!)
                    == ViewCompat.LAYOUT_DIRECTION_RTL)
              host.activity.findViewById<RootFrameLayout>(R.id.root_layout)!!.systemWindowInsets.right
            else
              host.activity.findViewById<RootFrameLayout>(R.id.root_layout)!!.systemWindowInsets.left,
            if (ViewCompat.getLayoutDirection(host.activity.findViewById<RootFrameLayout>(R.id.root_layout)!!)
                    == ViewCompat.LAYOUT_DIRECTION_RTL) {
              // In right-to-left layouts the left inset goes in the slot the right inset fills
              // otherwise, mirroring the previous argument. topAreaShadowWidth is added to the
              // measured result, not to an inset.
              host.activity.findViewById<RootFrameLayout>(R.id.root_layout)!!.systemWindowInsets.left
            } else {
              host.activity.findViewById<RootFrameLayout>(R.id.root_layout)!!.systemWindowInsets.right
            }) + host.activity.topAreaShadowWidth,
            metrics.heightPixels)
      }
      // Checked only after mobile landscape, so that branch wins when both hold.
      host.activity.resources.isSortOfATablet() -> Rect(0, 0, host.activity.resources
          .getDimensionPixelSize(R.dimen.tablet_main_content_width), host.activity.topInsetHeight)
      else -> {
        val metrics = DisplayMetrics()
        (host.activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
        Rect(0, 0, metrics.widthPixels, host.activity.topInsetHeight)
      }
    }
  }
}
