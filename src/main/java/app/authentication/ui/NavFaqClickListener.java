/*
 * Handles the nav area's FAQ button the same way FaqClickListener handles the inline one: it
 * passes an FAQ back stack entry to the host MainActivity's popEntry and logs the same
 * Authentication FAQ click.
 */
package app.authentication.ui;

import android.view.View;

import app.ViewHelpersKt;
import app.analytics.AnalyticsTracker;
import app.faq.FaqFragment;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class NavFaqClickListener implements View.OnClickListener {
    public final AuthenticationFragment.NavAreaFragment navAreaFragment;

    public NavFaqClickListener(AuthenticationFragment.NavAreaFragment navAreaFragment) {
        this.navAreaFragment = navAreaFragment;
    }

    public final void onClick(View view) {
        MainActivity activity = ViewHelpersKt.getMainActivity(this.navAreaFragment);
        if (activity != null) {
            activity.popEntry(new FaqFragment.BackStackEntry(false));
        }
        // Logged whether or not a MainActivity was found.
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "Authentication", "click", "FAQ", null, false, 24);
    }
}
