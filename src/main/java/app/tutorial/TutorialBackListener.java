/*
 * Click handler for the back button inside TutorialFragment's own header. It finds the hosting
 * MainActivity and calls navigateBack; if no activity is found, the click does nothing.
 */
package app.tutorial;

import android.view.View;

import app.ViewHelpersKt;

import com.sellerex.id.ui.MainActivity;

public final class TutorialBackListener implements View.OnClickListener {
    public final TutorialFragment fragment;

    public TutorialBackListener(TutorialFragment tutorialFragment) {
        this.fragment = tutorialFragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.fragment);
        if (mainActivity != null) {
            mainActivity.navigateBack();
        }
    }
}
