package app.tutorial;

import android.view.View;

import app.ViewHelpersKt;
import app.analytics.AnalyticsTracker;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

/**
 * Click handler for the skip button inside TutorialFragment's header. It records an "Intro" /
 * "click" / "Skip" event on the shared services' analytics tracker, then opens the start screen on
 * the hosting MainActivity. The event is recorded even when no activity is found.
 */
public final class TutorialSkipListener implements View.OnClickListener {
    public final TutorialFragment fragment;

    public TutorialSkipListener(TutorialFragment tutorialFragment) {
        this.fragment = tutorialFragment;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "Intro", "click", "Skip", null, false, 24);
        MainActivity mainActivity = ViewHelpersKt.getMainActivity(this.fragment);
        if (mainActivity != null) {
            ViewHelpersKt.openStartScreen(mainActivity);
        }
    }
}
