/*
 * Handles the nav area's close button by asking the MainActivity hosting the fragment to start its
 * dismiss animation; when no MainActivity is found, the tap does nothing.
 */
package app.authentication.ui;

import android.view.View;

import app.ViewHelpersKt;

import com.sellerex.id.ui.MainActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final AuthenticationFragment.NavAreaFragment navAreaFragment;

    public CloseClickListener(AuthenticationFragment.NavAreaFragment navAreaFragment) {
        this.navAreaFragment = navAreaFragment;
    }

    public final void onClick(View view) {
        MainActivity activity = ViewHelpersKt.getMainActivity(this.navAreaFragment);
        if (activity != null) {
            activity.startDismissAnimation();
        }
    }
}
