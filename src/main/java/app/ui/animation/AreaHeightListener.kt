/*
 * On each animation frame, sizes the top area between the content's current height and the
 * adjusted height, and gives the bottom area the difference as its bottom margin. Frames are
 * skipped while the adjusted height is null.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.widget.FrameLayout
import app.core.config.marginLayoutParams
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity
import kotlin.math.roundToInt

class AreaHeightListener(val animator: ValueAnimator, val owner: ShowPopupAnimationAction) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    val topHeight = MainActivity.getAdjustedHeight(owner.activity) ?: return
    var contentHeight = owner.activity.findViewById<FrameLayout>(R.id.content)!!.height
    val progress = animator.animatedValue as Float
    var adjustedHeightValue = topHeight - contentHeight
    // Linear interpolation: topHeight 1000, contentHeight 400 and progress 0.5 give 700, so the
    // bottom margin becomes 300.
    adjustedHeightValue = (adjustedHeightValue * progress + contentHeight).roundToInt()
    // set height
    owner.activity.findViewById<FrameLayout>(R.id.top_area)!!.layoutParams.height = adjustedHeightValue
    owner.activity.findViewById<FrameLayout>(R.id.top_area)!!.requestLayout()
    // set bottom margin
    owner.activity.findViewById<FrameLayout>(R.id.bottom_area)!!
        .marginLayoutParams?.bottomMargin = topHeight - adjustedHeightValue
    owner.activity.findViewById<FrameLayout>(R.id.bottom_area)!!.requestLayout()
  }
}
