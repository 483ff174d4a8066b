/*
 * Handles a tap on an FAQ row's title. The description container is toggled, then an analytics
 * click event is sent with the row's title text as its label and 1 or 0 as its value.
 */
package app.faq;

import android.view.View;

import app.analytics.AnalyticsTracker;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.ExpandableFrameLayout;

public final class FaqItemClickListener implements View.OnClickListener {
    /**
     * Title text looked up from its key in addFaqItem, used as the event label.
     */
    public final String analyticsLabel;
    public final View itemRow;

    public FaqItemClickListener(View view, String label) {
        this.itemRow = view;
        this.analyticsLabel = label;
    }

    // Toggles the description and reports whether it is now expanded.
    @Override
    public final void onClick(View view) {
        View container = this.itemRow.findViewById(R.id.descriptionContainer);
        ExpandableFrameLayout.toggle((ExpandableFrameLayout) container, false, 1);
        AnalyticsTracker analyticsTracker = SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics;
        String label = this.analyticsLabel;
        // The value is read after the toggle, so it reports the state the toggle left behind: 1
        // when expanded, 0 otherwise.
        long expanded = 1;
        View containerAgain = this.itemRow.findViewById(R.id.descriptionContainer);
        if (!((ExpandableFrameLayout) containerAgain).isExpanded()) {
            expanded = 0;
        }
        AnalyticsTracker.trackEvent$default(analyticsTracker, "FAQ", "click", label, Long.valueOf(expanded), false, 16);
    }
}
