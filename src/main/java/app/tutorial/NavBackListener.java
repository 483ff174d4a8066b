/*
 * Click handler for the nav area's back button. It finds the MainActivity hosting the fragment and
 * calls navigateBack; if no activity is found, the click does nothing.
 */
package app.tutorial;

import android.view.View;

import app.ViewHelpersKt;

import com.sellerex.id.ui.MainActivity;

public final class NavBackListener implements View.OnClickListener {
    public final TutorialFragment.NavAreaFragment fragment;

    public NavBackListener(TutorialFragment.NavAreaFragment navAreaFragment) {
        this.fragment = navAreaFragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.fragment);
        if (mainActivity != null) {
            mainActivity.navigateBack();
        }
    }
}
