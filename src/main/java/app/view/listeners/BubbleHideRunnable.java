/*
 * A Runnable that asks FastScroll to hide its bubble, so the hide can be posted or delayed.
 */
package app.view.listeners;

import com.sellerex.id.view.FastScroll;

public final class BubbleHideRunnable implements Runnable {
   public final FastScroll fastScroll;

   @Override
   public final void run() {
      FastScroll.requestHideBubble(this.fastScroll);
   }

   public BubbleHideRunnable(FastScroll fastScroll) {
      this.fastScroll = fastScroll;
   }
}
