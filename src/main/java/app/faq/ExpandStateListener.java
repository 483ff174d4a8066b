/*
 * Reacts to an FAQ row's description expanding or collapsing. Each progress update turns the row's
 * arrow, and an EXPANDING state posts a ScrollToVisibleRunnable so the growing row is scrolled
 * into view. The fragment is kept so its cached scroll view and container can be reached, and the
 * container's bottom padding is passed on as the margin to keep clear.
 */
package app.faq;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.sellerex.id.R;
import com.sellerex.id.view.ExpandableFrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ExpandStateListener extends Lambda implements Function2 {
    public final FaqFragment faqFragment;
    public final View itemRow;

    public ExpandStateListener(FaqFragment faqFragment, View view) {
        super(2);
        this.faqFragment = faqFragment;
        this.itemRow = view;
    }

    // Rotates the arrow with the expansion progress (mirrored for RTL) and scrolls the row into view when expanding.
    @Override
    public final Object invoke(Object progress, Object state) {
        float floatValue = ((Number) progress).floatValue();
        ExpandableFrameLayout.ExpansionState expansionState = (ExpandableFrameLayout.ExpansionState) state;
        // Negating progress in RTL turns the arrow the other way.
        floatValue *= (float) (ViewCompat.getLayoutDirection(this.itemRow) == ViewCompat.LAYOUT_DIRECTION_RTL ? -1 : 1);
        ImageView imageView = (ImageView) this.itemRow.findViewById(R.id.titleArrow);
        // Rotation is 90 minus 180 times progress: progress 0 gives 90 degrees, 1 gives -90, and
        // in RTL the negated 1 gives 270.
        imageView.setRotation(90.0f - (180.0f * floatValue));
        if (expansionState == ExpandableFrameLayout.ExpansionState.EXPANDING) {
            ScrollView scrollView = (ScrollView) this.faqFragment.findCachedViewById(R.id.faqScrollView);
            FrameLayout frameLayout = (FrameLayout) this.faqFragment.findCachedViewById(R.id.faqContainer);
            scrollView.post(new ScrollToVisibleRunnable(scrollView, this.itemRow, frameLayout.getPaddingBottom()));
        }
        return Unit.INSTANCE;
    }
}
