/*
 * Passes each integer frame value of the held animator to the target drawable's setIconAlpha.
 */
package app.shadow

import android.animation.ValueAnimator

internal class ViewSizeUpdater(val animator: ValueAnimator, val target: IconShimmerDrawable) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    val animatedValue = animator.animatedValue as Int
    target.setIconAlpha(animatedValue)
  }
}
