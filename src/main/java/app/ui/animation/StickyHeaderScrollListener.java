package app.ui.animation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

/**
 * Floating header naming the section of the topmost visible row, pushed up by the next header.
 */
public final class StickyHeaderScrollListener extends RecyclerView.OnScrollListener {
    public final SearchPopup.RegionListAdapter adapter;
    /**
     * Shared with the creator; the text is reset only when the header position differs from it.
     */
    public final Ref.IntRef lastPosition;
    public final TextView stickyHeader;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        View childAt = recyclerView.getChildAt(0);
        if (childAt != null) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(childAt);
            // -1 means the view has no adapter position; the header is then hidden.
            if (childAdapterPosition != -1) {
                // Nearest header at or above the first visible item
                int headerPosition = -1;
                // isSelectable marks header rows here; the walk back is linear in the first
                // visible position.
                for (int i3 = childAdapterPosition; i3 >= 0; i3--) {
                    if (this.adapter.isSelectable(i3)) {
                        headerPosition = i3;
                        break;
                    }
                }
                childAdapterPosition = headerPosition;
                if (childAdapterPosition < 0) {
                    this.stickyHeader.setVisibility(4);
                    return;
                }
                if (childAdapterPosition != this.lastPosition.element) {
                    this.lastPosition.element = childAdapterPosition;
                    SearchPopup.RegionListItem item = this.adapter.getItem(childAdapterPosition);
                    // A non-header item at that position clears the text.
                    if (!(item instanceof SearchPopup.RegionListItem.RegionHeaderItem)) {
                        item = null;
                    }
                    SearchPopup.RegionListItem.RegionHeaderItem sectionHeader = (SearchPopup.RegionListItem.RegionHeaderItem) item;
                    this.stickyHeader.setText(sectionHeader != null ? sectionHeader.getTitle() : null);
                }
                int bottom = this.stickyHeader.getBottom();
                i = this.stickyHeader.getHeight();
                int i4 = 0;
                i2 = 0;
                float f = 0.0f;
                // The next visible header pushes the sticky one up as it reaches it
                while (i2 < recyclerView.getChildCount()) {
                    View childAt2 = recyclerView.getChildAt(i2);
                    int childAdapterPosition2 = recyclerView.getChildAdapterPosition(childAt2);
                    if (this.adapter.isSelectable(childAdapterPosition2)) {
                        int bottom2 = childAt2.getBottom();
                        if (childAt2.getTop() > 0) {
                            // A header below the top is measured as if it had the sticky view's
                            // height: top 40, sticky height 48 gives 88.
                            bottom2 = (bottom2 + i) - childAt2.getHeight();
                        }
                        // This header overlaps the sticky view. If it is the current section, the
                        // real header shows and the sticky one hides.
                        if (bottom2 > bottom && childAt2.getTop() <= bottom) {
                            if (childAdapterPosition2 == childAdapterPosition) {
                                i4 = 1;
                                break;
                            } else {
                                // Pushes the sticky view up: top 30, sticky height 48 gives
                                // translationY -18.
                                f = (float) (childAt2.getTop() - i);
                                break;
                            }
                        }
                    }
                    i2++;
                }
                if (i4 != 0) {
                    this.stickyHeader.setVisibility(4);
                    return;
                } else {
                    // With no overlapping header f stays 0, so the view is unshifted.
                    this.stickyHeader.setVisibility(0);
                    this.stickyHeader.setTranslationY(f);
                    return;
                }
            }
        }
        this.stickyHeader.setVisibility(4);
    }

    public StickyHeaderScrollListener(TextView textView, SearchPopup.RegionListAdapter sectionAdapter, Ref.IntRef lastPosition) {
        this.stickyHeader = textView;
        this.adapter = sectionAdapter;
        this.lastPosition = lastPosition;
    }
}
