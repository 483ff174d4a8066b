/*
 * Attached to a move animator, it calls the layout's updateShadowAlpha on each frame. That call
 * derives the alpha itself, and the animated value is not read here.
 */
package app.view.listeners;

import android.animation.ValueAnimator;

/**
 * Keeps the shadow's alpha in step with the image's height on every frame of a move.
 */
public final class ShadowAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
   public final ThumbAnimationLayout layout;

   public ShadowAlphaUpdater(ThumbAnimationLayout layout) {
      this.layout = layout;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      ThumbAnimationLayout.updateShadowAlpha(this.layout);
   }
}
