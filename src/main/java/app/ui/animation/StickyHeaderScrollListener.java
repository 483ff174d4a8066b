/*
 * Scroll listener that keeps a floating header TextView showing the section of the first visible
 * list row. On each scroll it walks back from the first visible row to the nearest position the
 * adapter marks selectable, and retitles the header when that position changes. It then scans the
 * visible rows for a selectable one crossing the header's bottom edge, and either hides the
 * floating copy or pushes it upward. lastPosition is kept between calls so the same text is not
 * set again.
 */
package app.ui.animation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

public final class StickyHeaderScrollListener extends RecyclerView.OnScrollListener {
    public final SearchPopup.RegionListAdapter adapter;
    public final Ref.IntRef lastPosition;
    public final TextView stickyHeader;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        View childAt = recyclerView.getChildAt(0);
        if (childAt != null) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(childAt);
            // A child with no adapter position ends in the hide at the bottom.
            if (childAdapterPosition != RecyclerView.NO_POSITION) {
                // Nearest header at or above the first visible item
                int headerPosition = -1;
                // Example: with first visible row 7 and selectable rows 2 and 5, the walk stops at
                // 5.
                for (int position = childAdapterPosition; position >= 0; position--) {
                    if (this.adapter.isSelectable(position)) {
                        headerPosition = position;
                        break;
                    }
                }
                childAdapterPosition = headerPosition;
                // No selectable row at or above the first visible row means there is no section to
                // show, so the header is hidden.
                if (childAdapterPosition < 0) {
                    this.stickyHeader.setVisibility(View.INVISIBLE);
                    return;
                }
                if (childAdapterPosition != this.lastPosition.element) {
                    this.lastPosition.element = childAdapterPosition;
                    SearchPopup.RegionListItem item = this.adapter.getItem(childAdapterPosition);
                    // A selectable item that is not a RegionHeaderItem sets the header text to
                    // null.
                    if (!(item instanceof SearchPopup.RegionListItem.RegionHeaderItem)) {
                        item = null;
                    }
                    SearchPopup.RegionListItem.RegionHeaderItem sectionHeader = (SearchPopup.RegionListItem.RegionHeaderItem) item;
                    this.stickyHeader.setText(sectionHeader != null ? sectionHeader.getTitle() : null);
                }
                // getBottom and getHeight come from the header's layout and ignore its current
                // translation.
                int bottom = this.stickyHeader.getBottom();
                int stickyHeight = this.stickyHeader.getHeight();
                boolean headerInPlace = false;
                int index = 0;
                float translationY = 0.0f;
                // The next visible header pushes the sticky one up as it reaches it
                while (index < recyclerView.getChildCount()) {
                    View child = recyclerView.getChildAt(index);
                    int childPosition = recyclerView.getChildAdapterPosition(child);
                    if (this.adapter.isSelectable(childPosition)) {
                        int childBottom = child.getBottom();
                        if (child.getTop() > 0) {
                            // A row below the top is measured with an effective bottom of its top
                            // plus the sticky header's height, so it counts once its top reaches
                            // the header's bottom edge.
                            childBottom = (childBottom + stickyHeight) - child.getHeight();
                        }
                        // A row counts when it straddles the header's bottom edge: its effective
                        // bottom lies below that edge and its top lies at or above it.
                        if (childBottom > bottom && child.getTop() <= bottom) {
                            if (childPosition == childAdapterPosition) {
                                // The section's own header row sits at the edge, so the floating
                                // copy would duplicate it and is hidden.
                                headerInPlace = true;
                                break;
                            } else {
                                // Another section's header pushes the floating one up; for
                                // example, a top of 30 and a header height of 48 give a
                                // translation of -18.
                                translationY = (float) (child.getTop() - stickyHeight);
                                break;
                            }
                        }
                    }
                    index++;
                }
                if (headerInPlace) {
                    this.stickyHeader.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    // With no overlapping header translationY stays 0, so the view is unshifted.
                    this.stickyHeader.setVisibility(View.VISIBLE);
                    this.stickyHeader.setTranslationY(translationY);
                    return;
                }
            }
        }
        // Reached when the list has no children or the first child has no adapter position.
        this.stickyHeader.setVisibility(View.INVISIBLE);
    }

    public StickyHeaderScrollListener(TextView stickyHeader, SearchPopup.RegionListAdapter sectionAdapter, Ref.IntRef lastPosition) {
        this.stickyHeader = stickyHeader;
        this.adapter = sectionAdapter;
        this.lastPosition = lastPosition;
    }
}
