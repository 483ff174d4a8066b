/*
 * Click handler that builds a LoginDialog from a NormalizedError holding the heading, description
 * and button keys for the ID info text, and shows it through the main activity; a detached
 * fragment ignores the click.
 */
package app.core.screen;

import android.view.View;

import app.ViewHelpersKt;
import app.core.config.NormalizedError;
import app.ui.animation.LoginDialog;

import com.sellerex.id.ui.MainActivity;

/**
 * Shows what the ID is in a dialog.
 */
public final class SupercellIdInfoClickListener implements View.OnClickListener {
    public final ProfileSettingsFragment fragment;

    public SupercellIdInfoClickListener(ProfileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
        if (activity != null) {
            activity.showDialog(LoginDialog.newInstance(new NormalizedError("settings_id_info_heading", "settings_id_info_description", "settings_id_info_btn_ok")));
        }
    }
}
