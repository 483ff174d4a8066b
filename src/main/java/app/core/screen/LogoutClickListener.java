/*
 * Click handler that records an analytics event for the Logout click. If the fragment has a main
 * activity, it then shows a confirmation dialog built from four localization keys.
 */
package app.core.screen;

import android.view.View;

import app.ViewHelpersKt;
import app.analytics.AnalyticsTracker;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

/**
 * Asks for confirmation before logging out; the dialog's OK does the logout.
 */
public final class LogoutClickListener implements View.OnClickListener {
    public final ProfileSettingsFragment fragment;

    public LogoutClickListener(ProfileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The event is recorded even when no activity is available to show the dialog.
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "Settings", "click", "Logout", null, false, 24);
        MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
        if (activity != null) {
            activity.showDialog(ConfirmDialogFragment.Companion.newInstance("settings_log_out_heading", "settings_log_out_description",
                    "settings_log_out_btn_confirm", "settings_log_out_btn_cancel"));
        }
    }
}
