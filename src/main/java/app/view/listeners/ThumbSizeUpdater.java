/*
 * Sizes the fast-scroll thumb so that its height is the same fraction of the FastScroll height as
 * the visible part is of the list's full scroll range. A minimum of 30, converted by
 * ViewHelpersKt.toPixels, keeps short thumbs usable.
 */
package app.view.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ViewHelpersKt;
import com.sellerex.id.R;
import com.sellerex.id.view.FastScroll;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbSizeUpdater implements Runnable {
   public final RecyclerView recyclerView;
   public final FastScroll fastScroll;

   @Override
   public final void run() {
      int scrollRange = this.recyclerView.computeVerticalScrollRange();
      int height = this.recyclerView.getHeight();
      // A list with no height yet gives nothing to scale by, so the thumb keeps its size.
      if (height == 0) {
         return;
      }
      int visibleHeight;
      // A zero range counts as fully visible, which also avoids dividing by zero.
      if (scrollRange == 0) {
         visibleHeight = height;
      } else {
         // Integer math: a height of 1000 with a range of 4000 gives 250; min keeps the result no
         // larger than the height.
         visibleHeight = Math.min(height, height * height / scrollRange);
      }

      int fastScrollHeight = this.fastScroll.getHeight();
      int minThumbHeight = kotlin.math.MathKt.roundToInt(ViewHelpersKt.toPixels(30));
      ImageView thumb = (ImageView) this.fastScroll.getCachedView(R.id.fastscroll_thumb);
      Intrinsics.checkExpressionValueIsNotNull(thumb, "fastscroll_thumb");
      ImageView thumbView = (ImageView) this.fastScroll.getCachedView(R.id.fastscroll_thumb);
      Intrinsics.checkExpressionValueIsNotNull(thumbView, "fastscroll_thumb");
      ViewGroup.LayoutParams layoutParams = thumbView.getLayoutParams();
      // Example: a FastScroll 800 tall with 250 of 1000 visible gives 200, unless that is below
      // the minimum.
      layoutParams.height = Math.max(fastScrollHeight * visibleHeight / height, minThumbHeight);
      thumb.setLayoutParams(layoutParams);
   }

   public ThumbSizeUpdater(RecyclerView recyclerView, FastScroll fastScroll) {
      this.recyclerView = recyclerView;
      this.fastScroll = fastScroll;
   }
}
