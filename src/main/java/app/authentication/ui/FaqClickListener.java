/*
 * Handles the bottom area's inline FAQ button by passing an FAQ back stack entry to the host
 * MainActivity's popEntry, then logs an Authentication FAQ click.
 */
package app.authentication.ui;

import android.view.View;

import app.ViewHelpersKt;
import app.analytics.AnalyticsTracker;
import app.faq.FaqFragment;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class FaqClickListener implements View.OnClickListener {
    public final AuthenticationFragment fragment;

    public FaqClickListener(AuthenticationFragment authenticationFragment) {
        this.fragment = authenticationFragment;
    }

    public final void onClick(View view) {
        MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
        if (activity != null) {
            activity.popEntry(new FaqFragment.BackStackEntry(false));
        }
        // The click is logged even when no MainActivity is found, using the same event as the nav
        // area FAQ button.
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "Authentication", "click", "FAQ", null, false, 24);
    }
}
