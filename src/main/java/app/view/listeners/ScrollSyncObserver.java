/*
 * When the adapter reports a full data change, asks FastScroll to post a thumb update; only
 * onChanged is overridden.
 */
package app.view.listeners;

import android.support.v7.widget.RecyclerView;

import com.sellerex.id.view.FastScroll;

public final class ScrollSyncObserver extends RecyclerView.AdapterDataObserver {
   public final FastScroll fastScroll;

   @Override
   public final void onChanged() {
      FastScroll.postThumbUpdate(this.fastScroll);
   }

   public ScrollSyncObserver(FastScroll fastScroll) {
      this.fastScroll = fastScroll;
   }
}
