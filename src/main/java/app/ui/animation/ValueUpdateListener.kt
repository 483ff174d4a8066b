/*
 * Passes each float frame value of the held animator to the owner fragment's applyAlpha, together
 * with the owner's animated flag.
 */
package app.ui.animation

import android.animation.ValueAnimator

class ValueUpdateListener(val animator: ValueAnimator, val owner: StartFadeInAction) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    val animatedValue = animator.animatedValue as Float
    owner.fragment.applyAlpha(animatedValue, owner.animated)
  }
}
