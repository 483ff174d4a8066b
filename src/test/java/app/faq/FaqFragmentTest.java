/*
 * Opens the FAQ screen, then taps the first question's title row twice. The first tap must expand
 * its description container and the second must collapse it. settle() runs pending work after each
 * tap, so the check sees the finished state.
 */
package app.faq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.ExpandableFrameLayout;
import com.sellerex.titan.IdWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqFragmentTest {
    @Test
    public void titleTapExpandsAndCollapsesItsRow() throws Exception {
        IdWindow id = new IdWindow();
        try {
            MainActivity window = id.open(null);
            window.findViewById(R.id.faqButton).performClick();
            IdWindow.settle();
            // Only the first question row is exercised. The test assumes the FAQ list has at least
            // one row.
            View row = ((LinearLayout) window.findViewById(R.id.faq_content)).getChildAt(0);
            ExpandableFrameLayout description = row.findViewById(R.id.descriptionContainer);
            row.findViewById(R.id.titleRow).performClick();
            IdWindow.settle();
            assertTrue(description.isExpanded());
            row.findViewById(R.id.titleRow).performClick();
            IdWindow.settle();
            assertFalse(description.isExpanded());
        } finally {
            // The window is closed even when an assertion fails.
            id.close();
        }
    }
}
