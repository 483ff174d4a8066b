/*
 * Asks the ViewAnimator for a new layout whenever an animation ends, whether it finished or was
 * canceled, because onAnimationEnd does not check the canceled flag.
 */
package app.view.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sellerex.id.view.ViewAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class RelayoutOnEndListener extends AnimatorListenerAdapter {
   public boolean canceled;
   public final ViewAnimator target;

   @Override
   public final void onAnimationCancel(Animator animation) {
      this.canceled = true;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      Intrinsics.checkParameterIsNotNull(animation, "animation");
      this.target.requestLayout();
   }

   public RelayoutOnEndListener(ViewAnimator target) {
      this.target = target;
   }
}
