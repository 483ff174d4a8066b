/*
 * Sets the target view to GONE when an animation finishes normally, and leaves it as it is if the
 * animation was canceled.
 */
package app.view.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class HideOnEndListener extends AnimatorListenerAdapter {
   /**
    * Set on cancel and never reset, so after one cancel this instance never hides the view again,
    * even on a later run.
    */
   public boolean canceled;
   public final View target;

   @Override
   public final void onAnimationCancel(Animator animation) {
      this.canceled = true;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      Intrinsics.checkParameterIsNotNull(animation, "animation");
      if (!this.canceled) {
         View child = this.target;
         Intrinsics.checkExpressionValueIsNotNull(child, "child");
         // Gone, so the view also gives up its layout space.
         child.setVisibility(View.GONE);
      }
   }

   public HideOnEndListener(View target) {
      this.target = target;
   }
}
