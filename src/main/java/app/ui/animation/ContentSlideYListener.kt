/*
 * Slides the content frame vertically by its own height times the animated progress, then tells
 * the root layout that insets changed.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import com.sellerex.id.R
import com.sellerex.id.view.RootFrameLayout

class ContentSlideYListener(val owner: ShowPopupAnimationAction) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animator: ValueAnimator) {
    var contentHeight = owner.activity.findViewById<FrameLayout>(R.id.content)!!.height
    // Content is made visible only once measured; at zero height the translation is also zero.
    if (contentHeight > 0) {
      owner.activity.findViewById<FrameLayout>(R.id.content)!!.visibility = View.VISIBLE
    }
    var progress = animator.animatedValue as Float
    owner.activity.findViewById<FrameLayout>(R.id.content)!!
        .translationY = contentHeight * progress
    owner.activity.findViewById<RootFrameLayout>(R.id.root_layout)!!.notifyInsetsChanged()
  }
}
