/*
 * Hides the fast-scroll bubble when its animator ends or is canceled, then hands null to
 * FastScroll.clearBubbleAnimator.
 */
package app.view.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

import com.sellerex.id.R;
import com.sellerex.id.view.FastScroll;

import kotlin.jvm.internal.Intrinsics;

public final class BubbleAnimatorListener extends AnimatorListenerAdapter {
   public final FastScroll fastScroll;

   @Override
   public final void onAnimationCancel(Animator animation) {
      super.onAnimationCancel(animation);
      // The bubble comes from FastScroll's cached-view lookup by id; a null result fails the
      // Kotlin null check with an exception.
      FrameLayout bubble = (FrameLayout) this.fastScroll.getCachedView(R.id.fastscroll_bubble);
      Intrinsics.checkExpressionValueIsNotNull(bubble, "fastscroll_bubble");
      // Invisible, so the bubble keeps its layout space.
      bubble.setVisibility(View.INVISIBLE);
      FastScroll.clearBubbleAnimator(this.fastScroll, null);
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      FrameLayout bubble = (FrameLayout) this.fastScroll.getCachedView(R.id.fastscroll_bubble);
      Intrinsics.checkExpressionValueIsNotNull(bubble, "fastscroll_bubble");
      bubble.setVisibility(View.INVISIBLE);
      FastScroll.clearBubbleAnimator(this.fastScroll, null);
   }

   public BubbleAnimatorListener(FastScroll fastScroll) {
      this.fastScroll = fastScroll;
   }
}
