/*
 * Slides the content frame horizontally by its own width times the animated progress, then tells
 * the root layout that insets changed.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import com.sellerex.id.R
import com.sellerex.id.view.RootFrameLayout

class ContentSlideXListener(val owner: ShowPopupAnimationAction) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animator: ValueAnimator) {
    var contentWidth = owner.activity.findViewById<FrameLayout>(R.id.content)!!.width
    // Content is made visible only once measured; at zero width the translation is also zero.
    if (contentWidth > 0) {
      owner.activity.findViewById<FrameLayout>(R.id.content)!!.visibility = View.VISIBLE
    }
    var progress = animator.animatedValue as Float
    owner.activity.findViewById<FrameLayout>(R.id.content)!!
        .translationX = contentWidth * progress
    owner.activity.findViewById<RootFrameLayout>(R.id.root_layout)!!.notifyInsetsChanged()
  }
}
