/*
 * Checks that showing an error in the window produces both a screen-view hit and an event hit
 * named after the error. The helper collects the hit maps from every object in the trackers list,
 * and await polls that helper until the hits show up.
 */
package app.analytics;

import com.google.android.gms.analytics.a_2;
import com.google.android.gms.analytics.d;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.IdWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    @Test
    public void screenViewsAndEventsReachTheAnalytics() throws Exception {
        IdWindow id = new IdWindow();
        MainActivity window = id.open(null);
        window.showError("login_expired");
        // Hits are sent asynchronously, so the test polls instead of asserting once.
        IdWindow.await("screen view and event", () -> hits(window).toString().contains("&t=screenview")
                && hits(window).toString().contains("&ea=login_expired"));
        id.close();
    }

    private static List<Map<String, String>> hits(android.content.Context window) {
        List<Map<String, String>> hits = new ArrayList<>();
        for (d tracker : a_2.a(window).trackers) {
            // Each object is locked while its hits are copied, so the copy does not overlap a
            // write made under the same lock.
            synchronized (tracker) {
                hits.addAll(tracker.hits);
            }
        }
        return hits;
    }
}
