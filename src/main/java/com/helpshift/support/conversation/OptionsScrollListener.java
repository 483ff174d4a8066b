/*
 * Reports a RecyclerView's vertical scroll position to a ScrollCallbacks listener. On a return to
 * idle, and on the first scroll event after each state change, it checks two things: whether the
 * list can scroll further up, and whether the adapter's final item is attached. It then posts the
 * matching callbacks onto the supplied Handler. Scroll events while the list is idle are always
 * reported, so layout-driven scrolls are not missed.
 */
package com.helpshift.support.conversation;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OptionsScrollListener extends RecyclerView.OnScrollListener {

    interface ScrollCallbacks{
        void onScrolledToTop();
        void onLastItemVisible();
        void onLastItemHidden();
    }

    private final Handler handler;
    private final ScrollCallbacks listener;
    /**
     * True once onScrolled has reported in the current scroll state; onScrollStateChanged clears
     * it on every state change so the next onScrolled reports again.
     */
    private boolean scrollHandled = false;

    public OptionsScrollListener(Handler handler, ScrollCallbacks listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        scrollHandled = false;
        if(newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyScrollPosition(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Reports the first scroll after a state change and every scroll while idle, rather than
        // every frame of a drag or fling.
        if(!scrollHandled || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            scrollHandled = true;
            notifyScrollPosition(recyclerView);
        }
    }

    private void notifyScrollPosition(RecyclerView rv) {
        // Defaults to true, so with no layout manager, no attached children or an unresolved
        // position the listener hears that the last item is visible.
        boolean atBottom = true;
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager != null) {
            int itemCount = layoutManager.getItemCount();
            int childCount = layoutManager.getChildCount();
            if (childCount > 0) {
                View lastChild = layoutManager.getChildAt(childCount - 1);
                if (lastChild != null) {
                    int lastChildPos = layoutManager.getPosition(lastChild);
                    if (lastChildPos != RecyclerView.NO_POSITION) {
                        // Example: 10 items and a last attached child at adapter position 9 gives
                        // 9 + 1 == 10, so at bottom; position 7 gives false.
                        atBottom = itemCount == lastChildPos + 1;
                    }
                }
            }
        }
        final boolean isAtBottom = atBottom;
        // canScrollVertically(-1) false means nothing lies above; this fires alongside one of the
        // bottom callbacks, both at once for a list that fits entirely on screen.
        if(!rv.canScrollVertically(-1)) {
            // Posting rather than calling directly makes the callbacks run later on the handler's
            // thread, after the current scroll dispatch has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onScrolledToTop();
                }
            });
        }
        if(isAtBottom) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLastItemVisible();
                }
            });
        }
        if(!isAtBottom) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLastItemHidden();
                }
            });
        }
    }
}
