package app.view.listeners;

import android.animation.TypeEvaluator;

/**
 * Stateless, so one shared INSTANCE serves every animator. Values are swapped, never blended.
 */
public final class MidpointEvaluator<T> implements TypeEvaluator<Object> {
   public static final MidpointEvaluator INSTANCE;

   // Shows the end value only between 1/16 and 11/16 of the animation, the start value otherwise
   @Override
   public final Object evaluate(float fraction, Object startValue, Object endValue) {
      // Both bounds are inclusive.
      if (fraction >= 0.0625F && fraction <= 0.6875F) {
         startValue = endValue;
      }

      return startValue;
   }

   static {
      INSTANCE = new MidpointEvaluator<>();
   }
}
