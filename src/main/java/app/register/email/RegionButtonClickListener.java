/*
 * On a tap, plays the popup-open sound through the shared event tracker, then shows the region
 * search popup as a child dialog of the phone-entry page. Width and height are taken from the
 * window's decor view. Nothing happens when no MainActivity is found for the page.
 */
package app.register.email;

import android.view.View;

import app.ViewHelpersKt;
import app.sound.SoundManager;
import app.ui.animation.SearchPopup;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

/**
 * Opens the region list over the page, sized to the window. The SIM region is offered as the
 * current one and the page's region as the selected one; the pick comes back through
 * onRegionSelected.
 */
public final class RegionButtonClickListener implements View.OnClickListener {
    public final EnterPhoneFragment fragment;
    public final String simRegion;

    public RegionButtonClickListener(EnterPhoneFragment fragment, String simRegion) {
        this.fragment = fragment;
        this.simRegion = simRegion;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
        if (activity != null) {
            View window = activity.getWindow().getDecorView();
            SupercellId.INSTANCE.getSharedServices$supercellId_release().eventTracker.playEffect(SoundManager.SoundEffect.POPUP_OPEN);
            // The page's region code is read at tap time, so a region changed since this listener
            // was built is still offered as the selected one; the popup is registered under the
            // tag "regionList".
            SearchPopup.Companion.invoke(this.simRegion, EnterPhoneFragment.regionCodeOf(this.fragment), window.getWidth(), window.getHeight())
                    .show(this.fragment.getChildFragmentManager(), "regionList");
        }
    }
}
