/*
 * Click handler for a MaintenanceModeFragment close control. It asks the hosting MainActivity to
 * start its dismiss animation, and does nothing when the fragment has no MainActivity.
 */
package app.ui.animation;

import android.view.View;

import app.ViewHelpersKt;

import com.sellerex.id.ui.MainActivity;

public final class MainActivityCloseListener implements View.OnClickListener {
    public final MaintenanceModeFragment fragment;

    public MainActivityCloseListener(MaintenanceModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.fragment);
        if (mainActivity != null) {
            mainActivity.startDismissAnimation();
        }
    }
}
