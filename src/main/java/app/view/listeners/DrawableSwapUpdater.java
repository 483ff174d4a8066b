/*
 * Attached to an animator whose values are drawables. On each frame it reads the current value and
 * puts it into the layout's image view when that value differs by identity from what the view
 * shows.
 */
package app.view.listeners;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

/**
 * Shows whichever drawable the swap animation currently yields.
 */
public final class DrawableSwapUpdater implements ValueAnimator.AnimatorUpdateListener {
   public final Drawable current;
   public final ThumbAnimationLayout layout;

   public DrawableSwapUpdater(Drawable current, ThumbAnimationLayout layout) {
      this.current = current;
      this.layout = layout;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      // An animated value that is not a Drawable fails this cast.
      Drawable drawable = (Drawable) animation.getAnimatedValue();
      // Set only on a change, so the image is not reset on every frame.
      if (ThumbAnimationLayout.getImageView(this.layout).getDrawable() != drawable) {
         ThumbAnimationLayout.getImageView(this.layout).setImageDrawable(drawable);
      }
   }
}
