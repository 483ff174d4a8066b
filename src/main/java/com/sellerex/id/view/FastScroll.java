/*
 * Vertical fast-scroll strip for a RecyclerView: a draggable thumb plus a bubble that shows the
 * title of the row under the thumb. setRecyclerView hooks scroll, layout and adapter-data
 * listeners onto the list, and dragging on the strip's trailing edge goes through onTouchEvent to
 * setRecyclerViewPosition. That method maps the touch height to an item, scrolls the list there
 * and updates or hides the bubble. setScrollPosition places the thumb and keeps the bubble beside
 * it. The bubble fades in and out over 100 ms, with bubbleAnimator holding a running fade-out and
 * hideBubbleRunnable posted to hide it after a drag ends.
 */
package com.sellerex.id.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ViewHelpersKt;
import app.ui.animation.SearchPopup;
import app.view.listeners.BubbleAnimatorListener;
import app.view.listeners.BubbleHideRunnable;
import app.view.listeners.FastScrollListener;
import app.internal.core.view.IndexedAdapter;
import app.internal.core.view.LayoutChangeListener;
import app.view.listeners.ScrollSyncObserver;
import app.view.listeners.ThumbSizeUpdater;

import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class FastScroll
  extends LinearLayout
{
  /**
   * Posted 100 ms after a drag ends and removed again when the bubble is shown.
   */
  public final Runnable hideBubbleRunnable = new BubbleHideRunnable(this);
  public final FastScrollListener scrollListener = new FastScrollListener(this);
  public RecyclerView recyclerView;
  public final LayoutChangeListener layoutChangeListener = new LayoutChangeListener(this);
  /**
   * Lazily created id-to-view map filled by getCachedView.
   */
  public HashMap viewCache;
  public final ScrollSyncObserver adapterObserver = new ScrollSyncObserver(this);
  /**
   * Last fade-out started by hideBubble; clearBubbleAnimator resets it to null, and while it is
   * non-null a row without a title does not start another fade-out.
   */
  public ObjectAnimator bubbleAnimator;
  
  /**
   * Posts the thumb-size update to run later on the thumb view's queue rather than at once; with
   * no list attached nothing is posted.
   */
  public static final void postThumbUpdate(FastScroll scroll)
  {
    RecyclerView currentRecyclerView = scroll.recyclerView;
    if (currentRecyclerView != null) {
      ((ImageView)scroll.getCachedView(R.id.fastscroll_thumb)).post(new ThumbSizeUpdater(currentRecyclerView, scroll));
    }
  }
  
  /**
   * Returns the list's adapter only when it implements IndexedAdapter, otherwise null, which turns
   * the bubble title off.
   */
  private final IndexedAdapter getIndexedAdapter()
  {
    RecyclerView currentRecyclerView = recyclerView;
    RecyclerView.Adapter adapter;
    if (currentRecyclerView != null) {
      adapter = currentRecyclerView.getAdapter();
    } else {
      adapter = null;
    }
    if (!(adapter instanceof IndexedAdapter)) {
      return null;
    }
    return (IndexedAdapter)adapter;
  }
  
  /**
   * Maps a touch height to an item: heights within half a thumb of either end pin to the first or
   * last item, and the rest scale linearly over the height minus one thumb. E.g. height 440, thumb
   * 40, y 220 gives (220 − 20) / 400 = 0.5, so item 50 of 100.
   */
  private final void setRecyclerViewPosition(float y)
  {
    RecyclerView currentRecyclerView = recyclerView;
    if (currentRecyclerView != null)
    {
      RecyclerView.Adapter adapter = currentRecyclerView.getAdapter();
      int itemCount;
      if (adapter != null) {
        itemCount = adapter.getItemCount();
      } else {
        itemCount = 0;
      }
      // An empty or missing adapter leaves the list untouched.
      if (itemCount == 0) {
        return;
      }
      ImageView thumb = (ImageView)getCachedView(R.id.fastscroll_thumb);
      int halfThumbHeight = thumb.getHeight() / 2;
      float thumbOffset = halfThumbHeight;
      float fraction;
      if (y <= thumbOffset)
      {
        fraction = 0.0F;
      }
      else if (y >= getHeight() - halfThumbHeight)
      {
        fraction = 1.0F;
      }
      else
      {
        int height = getHeight();
        thumb = (ImageView)getCachedView(R.id.fastscroll_thumb);
        fraction = (y - thumbOffset) / (height - thumb.getHeight());
      }
      // A fraction of 1 would give itemCount, one past the end, so the result is clamped to the
      // last index.
      int position = (int)(fraction * itemCount);
      int lastPosition = itemCount - 1;
      if (Intrinsics.compare(position, 0) < 0) {
        position = 0;
      } else if (Intrinsics.compare(position, lastPosition) > 0) {
        position = lastPosition;
      }
      currentRecyclerView.scrollToPosition(position);
      IndexedAdapter indexedAdapter = getIndexedAdapter();
      String title;
      if (indexedAdapter != null)
      {
        // Items are read from the adapter as region list items; title headers and the
        // selected-region row give no title, section headers give their title and region rows give
        // the region's name.
        SearchPopup.RegionListItem item = (SearchPopup.RegionListItem)((SearchPopup.RegionListAdapter)indexedAdapter).getItems().get(position);
        if ((item instanceof SearchPopup.RegionListItem.RegionTitleHeaderItem)) {
          title = null;
        } else if ((item instanceof SearchPopup.RegionListItem.SelectedRegionItem)) {
          title = null;
        } else if ((item instanceof SearchPopup.RegionListItem.RegionHeaderItem)) {
          title = ((SearchPopup.RegionListItem.RegionHeaderItem)item).getTitle();
        } else if ((item instanceof SearchPopup.RegionListItem.RegionItem)) {
          title = ((SearchPopup.RegionListItem.RegionItem)item).getRegion().getName();
        } else {
          throw new NoWhenBranchMatchedException();
        }
      }
      else
      {
        title = null;
      }
      if (title != null)
      {
        FrameLayout bubble = (FrameLayout)getCachedView(R.id.fastscroll_bubble);
        // Fades in only when the bubble is INVISIBLE, first cancelling a running fade-out and a
        // pending hide so they cannot hide it again mid-drag.
        if (bubble.getVisibility() == 4)
        {
          ObjectAnimator runningAnimator = bubbleAnimator;
          if (runningAnimator != null) {
            runningAnimator.cancel();
          }
          getHandler().removeCallbacks(hideBubbleRunnable);
          if (getIndexedAdapter() != null)
          {
            ObjectAnimator showAnimator = ObjectAnimator.ofFloat((FrameLayout)getCachedView(R.id.fastscroll_bubble), View.ALPHA, new float[] { 0.0F, 1.0F }).setDuration(100L);
            bubble = (FrameLayout)getCachedView(R.id.fastscroll_bubble);
            bubble.setVisibility(View.VISIBLE);
            showAnimator.start();
          }
        }
        // The text is updated on every move that has a title, whether or not the bubble was just
        // shown.
        TextView bubbleButton = (TextView)getCachedView(R.id.fastscroll_bubble_button);
        bubbleButton.setText(title);
      }
      else if (bubbleAnimator == null)
      {
        // Rows without a title hide the bubble, unless a fade-out is already running.
        hideBubble();
      }
    }
  }
  
  /**
   * Delegates through the mask constructor, which always passes a default style attribute of 0.
   */
  public FastScroll(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0, 4);
  }
  
  public FastScroll(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    // Children may draw outside their own bounds.
    setOrientation(LinearLayout.HORIZONTAL);
    setClipChildren(false);
    // Inflates the children that the rest of the class looks up by id through getCachedView.
    LayoutInflater.from(context).inflate(R.layout.fastscroll, this);
  }
  
  private FastScroll(Context context, AttributeSet attrs, int defStyleAttr, int mask)
  {
    this(context, attrs, 0);
  }
  
  /**
   * Fades the bubble from full to zero alpha over 100 ms and keeps the animator, so
   * setRecyclerViewPosition can see that a fade-out is running.
   */
  private void hideBubble()
  {
    ObjectAnimator hideAnimator = ObjectAnimator.ofFloat((FrameLayout)getCachedView(R.id.fastscroll_bubble), View.ALPHA, new float[] { 1.0F, 0.0F }).setDuration(100L);
    hideAnimator.addListener(new BubbleAnimatorListener(this));
    hideAnimator.start();
    bubbleAnimator = hideAnimator;
  }
  
  /**
   * Static entry points to private members, for callers outside the class.
   */
  public static final void updateScrollPosition(FastScroll scroll, float position)
  {
    scroll.setScrollPosition(position);
  }
  
  public static final void clearBubbleAnimator(FastScroll scroll, ObjectAnimator animator)
  {
    scroll.bubbleAnimator = null;
  }
  
  public static final void requestHideBubble(FastScroll scroll)
  {
    scroll.hideBubble();
  }
  
  /**
   * Converts a pixel offset into a fraction of this view's height and places the thumb at that
   * fraction of the track, the height minus one thumb; e.g. height 440, thumb 40, offset 220 gives
   * fraction 0.5 and thumb top 200.
   */
  private final void setScrollPosition(float position)
  {
    float fraction = position / getHeight();
    ImageView thumb = (ImageView)getCachedView(R.id.fastscroll_thumb);
    int thumbHeight = thumb.getHeight();
    FrameLayout bubble = (FrameLayout)getCachedView(R.id.fastscroll_bubble);
    int bubbleHeight = bubble.getHeight();
    ImageView tail = (ImageView)getCachedView(R.id.fastscroll_bubble_tail);
    double tailY = tail.getY();
    tail = (ImageView)getCachedView(R.id.fastscroll_bubble_tail);
    double tailCenter = tail.getHeight() * 0.5D + tailY;
    thumb = (ImageView)getCachedView(R.id.fastscroll_thumb);
    int thumbY = (int)((getHeight() - thumbHeight) * fraction);
    int maxThumbY = getHeight() - thumbHeight;
    // Clamping keeps the thumb fully inside the strip for offsets outside 0 to the height.
    if (Intrinsics.compare(thumbY, 0) < 0) {
      thumbY = 0;
    } else if (Intrinsics.compare(thumbY, maxThumbY) > 0) {
      thumbY = maxThumbY;
    }
    thumb.setY(thumbY);
    bubble = (FrameLayout)getCachedView(R.id.fastscroll_bubble);
    ImageView movedThumb = (ImageView)getCachedView(R.id.fastscroll_thumb);
    // Aligns the bubble's tail with the middle of the thumb
    int bubbleY = (int)(thumbHeight * 0.5D + movedThumb.getY() - tailCenter);
    // Clamped so the whole bubble stays inside the strip, even near either end where the tail then
    // no longer lines up with the thumb.
    int maxBubbleY = getHeight() - bubbleHeight;
    if (Intrinsics.compare(bubbleY, 0) < 0) {
      bubbleY = 0;
    } else if (Intrinsics.compare(bubbleY, maxBubbleY) > 0) {
      bubbleY = maxBubbleY;
    }
    bubble.setY(bubbleY);
  }
  
  /**
   * Looks a child up once and reuses it; a failed lookup stores null, so the lookup is repeated on
   * the next call.
   */
  public final View getCachedView(int id)
  {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View)viewCache.get(Integer.valueOf(id));
    if (view == null) {
      view = findViewById(id);
      viewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
  
  public final RecyclerView getRecyclerView()
  {
    return recyclerView;
  }
  
  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    // Only a gesture that starts on the edge strip is claimed; returning true for the down event
    // makes the later move, up and cancel events of that gesture arrive here.
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN)
    {
      // The touch must start on the thumb's edge, which depends on layout direction
      if (((ViewCompat.getLayoutDirection(this) != ViewCompat.LAYOUT_DIRECTION_RTL) && (event.getX() >= getWidth() - ViewHelpersKt.toPixels(40)))
          || ((ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) && (event.getX() <= ViewHelpersKt.toPixels(40))))
      {
        // The touch falls within toPixels(40) of the trailing edge: the thumb is marked selected,
        // and parents are asked not to intercept so they do not take over the vertical drag.
        ImageView thumb = (ImageView)getCachedView(R.id.fastscroll_thumb);
        thumb.setSelected(true);
        requestDisallowInterceptTouchEvent(true);
        return true;
      }
      return super.onTouchEvent(event);
    }
    if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL))
    {
      ImageView thumb = (ImageView)getCachedView(R.id.fastscroll_thumb);
      thumb.setSelected(false);
      // Hiding is delayed 100 ms through the runnable rather than done at once.
      getHandler().postDelayed(hideBubbleRunnable, 100L);
      return true;
    }
    if (action == MotionEvent.ACTION_MOVE)
    {
      // Each move jumps the list to the item under the finger.
      setRecyclerViewPosition(event.getY());
      return true;
    }
    return super.onTouchEvent(event);
  }
  
  /**
   * Detaches the scroll and layout listeners and data observer from the old view and its current
   * adapter before attaching to the new one. The observer is bound to the adapter present at this
   * call.
   */
  public final void setRecyclerView(RecyclerView newRecyclerView)
  {
    RecyclerView oldRecyclerView = recyclerView;
    if (oldRecyclerView != null) {
      oldRecyclerView.removeOnScrollListener(scrollListener);
      oldRecyclerView.removeOnLayoutChangeListener(layoutChangeListener);
    }
    oldRecyclerView = recyclerView;
    if (oldRecyclerView != null)
    {
      RecyclerView.Adapter oldAdapter = oldRecyclerView.getAdapter();
      if (oldAdapter != null) {
        oldAdapter.unregisterAdapterDataObserver(adapterObserver);
      }
    }
    // The new list may be null, which only detaches from the old one.
    recyclerView = newRecyclerView;
    if (newRecyclerView != null) {
      newRecyclerView.addOnScrollListener(scrollListener);
    }
    if (newRecyclerView != null)
    {
      RecyclerView.Adapter newAdapter = newRecyclerView.getAdapter();
      if (newAdapter != null) {
        newAdapter.registerAdapterDataObserver(adapterObserver);
      }
    }
    if (newRecyclerView != null) {
      newRecyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }
  }
}
