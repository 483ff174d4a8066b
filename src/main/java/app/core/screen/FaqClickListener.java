/*
 * When the fragment has a main activity, passes a new FAQ back-stack entry built with true to
 * popEntry; a detached fragment ignores the click.
 */
package app.core.screen;

import android.view.View;

import app.ViewHelpersKt;
import app.faq.FaqFragment;

import com.sellerex.id.ui.MainActivity;

/**
 * Opens the FAQ over the profile.
 */
public final class FaqClickListener implements View.OnClickListener {
    public final ProfileSettingsFragment fragment;

    public FaqClickListener(ProfileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
        if (activity != null) {
            activity.popEntry(new FaqFragment.BackStackEntry(true));
        }
    }
}
