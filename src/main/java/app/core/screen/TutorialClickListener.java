/*
 * Click handler that passes a tutorial back-stack entry built with false to the main activity's
 * popEntry; with no activity attached, the click does nothing.
 */
package app.core.screen;

import android.view.View;

import app.ViewHelpersKt;
import app.tutorial.TutorialFragment;

import com.sellerex.id.ui.MainActivity;

/**
 * Opens the tutorial with its back and close buttons.
 */
public final class TutorialClickListener implements View.OnClickListener {
    public final ProfileSettingsFragment fragment;

    public TutorialClickListener(ProfileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
        if (activity != null) {
            activity.popEntry(new TutorialFragment.BackStackEntry(false));
        }
    }
}
