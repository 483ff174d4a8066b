/*
 * Dialog for a search popup whose back press plays the popup-close sound and runs the popup's hide
 * animation. Because super is not called, the default Dialog back handling never runs.
 */
package app.ui.animation;

import android.app.Dialog;
import android.content.Context;

import app.sound.SoundManager;

import com.sellerex.id.SupercellId;

public final class PopupDialog extends Dialog {
    public final SearchPopup popup;

    @Override
    public final void onBackPressed() {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().eventTracker.playEffect(SoundManager.SoundEffect.POPUP_CLOSE);
        this.popup.hideWithAnimation();
    }

    public PopupDialog(SearchPopup searchPopup, Context context, int themeResId) {
        super(context, themeResId);
        this.popup = searchPopup;
    }
}
