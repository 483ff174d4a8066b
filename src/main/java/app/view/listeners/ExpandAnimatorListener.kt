/*
 * Forwards each animation frame's value, cast to Float, to ExpandableFrameLayout.updateExpansion
 * for the layout given at construction.
 */
package app.view.listeners

import android.animation.ValueAnimator

import com.sellerex.id.view.ExpandableFrameLayout

internal class ExpandAnimatorListener(private val layout: ExpandableFrameLayout) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        ExpandableFrameLayout.updateExpansion(layout, animator.animatedValue as Float)
    }

}
