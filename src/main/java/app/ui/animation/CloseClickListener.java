/*
 * Click handler for a popup's close control: it plays the popup-close sound through the shared
 * event tracker, then asks the popup to hide with its animation.
 */
package app.ui.animation;

import android.view.View;

import com.sellerex.id.SupercellId;

import app.sound.SoundManager;

public final class CloseClickListener implements View.OnClickListener {
    public final SearchPopup popup;

    public CloseClickListener(SearchPopup searchPopup) {
        this.popup = searchPopup;
    }

    @Override
    public final void onClick(View view) {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().eventTracker.playEffect(SoundManager.SoundEffect.POPUP_CLOSE);
        this.popup.hideWithAnimation();
    }
}
