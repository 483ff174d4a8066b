/*
 * Bridges a list view's layout changes to its FastScroll by calling FastScroll.postThumbUpdate on
 * every relayout.
 */
package app.internal.core.view;

import android.view.View;

import com.sellerex.id.view.FastScroll;

/**
 * A relaid-out list can change its scroll range, so the thumb is sized again.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
   public final FastScroll fastScroll;

   public LayoutChangeListener(FastScroll fastScroll) {
      this.fastScroll = fastScroll;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      // Runs on every layout pass, even when the bounds did not change, because the old and new
      // coordinates are never compared.
      FastScroll.postThumbUpdate(this.fastScroll);
   }
}
