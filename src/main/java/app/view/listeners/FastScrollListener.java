/*
 * On each RecyclerView scroll, estimates how far through the list the visible items are and moves
 * the fast-scroll handle to that fraction of the FastScroll height.
 */
package app.view.listeners;

import android.support.v7.widget.RecyclerView;

import com.sellerex.id.view.FastScroll;

import kotlin.jvm.internal.Intrinsics;

public final class FastScrollListener extends RecyclerView.OnScrollListener {
   public final FastScroll fastScroll;

   @Override
   public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
      // Positions come from the first attached child, and the child count stands in for the number
      // of visible items.
      int firstPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
      int lastPosition = recyclerView.getChildCount() + firstPosition;
      RecyclerView.Adapter adapter = recyclerView.getAdapter();
      int itemCount;
      if (adapter != null) {
         itemCount = adapter.getItemCount();
      } else {
         itemCount = 0;
      }

      float ratio;
      // At the top of the list the handle goes to 0, at the end to 1.
      if (firstPosition == 0) {
         ratio = 0.0F;
      } else if (lastPosition == itemCount) {
         ratio = 1.0F;
      } else {
         // Example: with 10 children starting at item 20 of 100, last is 30 and the ratio is 20 /
         // (20 + 100 - 30) = 20 / 90, about 0.22.
         float first = (float) firstPosition;
         ratio = first / (first + (float) itemCount - (float) lastPosition);
      }

      FastScroll scroll = this.fastScroll;
      // The handle offset is the ratio times the FastScroll view's own height in pixels.
      FastScroll.updateScrollPosition(scroll, (float) scroll.getHeight() * ratio);
   }

   public FastScrollListener(FastScroll fastScroll) {
      this.fastScroll = fastScroll;
   }
}
