/*
 * A tap records an analytics event. When a MainActivity is found for the fragment, the tap also
 * calls its popEntry with a newly built login-pager back-stack entry.
 */
package app.ui.profileselector;

import android.view.View;

import app.ViewHelpersKt;
import app.analytics.AnalyticsTracker;
import app.login.email.LoginPagerFragment;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

/**
 * Opens the login pager with no prefilled email or phone.
 */
public final class LoginWithAnotherIdClickListener implements View.OnClickListener {
    public final ProfileSelectorFragment fragment;

    public LoginWithAnotherIdClickListener(ProfileSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The event is recorded before the activity check, so it is logged even when nothing
        // opens.
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "Saved Credentials", "click", "Log in with another ID", null, false, 24);
        MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
        if (activity != null) {
            activity.popEntry(new LoginPagerFragment.BackStackEntry(null, null, null, 7, null));
        }
    }
}
