/*
 * Requests a new layout of the ViewAnimator on every animation frame, so its layout is redone as
 * the animated values change.
 */
package app.view.listeners;

import android.animation.ValueAnimator;

import com.sellerex.id.view.ViewAnimator;

public final class ViewLayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final ViewAnimator animatorView;

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      this.animatorView.requestLayout();
   }

   public ViewLayoutUpdateListener(ViewAnimator animatorView) {
      this.animatorView = animatorView;
   }
}
