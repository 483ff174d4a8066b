/*
 * Close-button handler for NavAreaFragment. It asks the hosting MainActivity to start its dismiss
 * animation, and does nothing when there is none.
 */
package app.ui.animation;

import android.view.View;

import app.ViewHelpersKt;

import com.sellerex.id.ui.MainActivity;

public final class NavCloseClickListener implements View.OnClickListener {
    public final NavAreaFragment fragment;

    public NavCloseClickListener(NavAreaFragment fragment) {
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
