/*
 * A tap logs an analytics event, then asks MainActivity to show a confirm dialog built from four
 * text keys plus the account and its index. The forgetting itself is left to that dialog. Without
 * a MainActivity, the event is still logged but no dialog appears.
 */
package app.ui.profileselector;

import android.view.View;

import app.ViewHelpersKt;
import app.analytics.AnalyticsTracker;

import com.sellerex.id.IdAccount;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

/**
 * Asks for confirmation before the saved account at index is forgotten.
 */
public final class DeleteAccountClickListener implements View.OnClickListener {
    public final IdAccount account;
    public final int index;
    public final ProfileSelectorFragment fragment;

    public DeleteAccountClickListener(IdAccount account, int index, ProfileSelectorFragment fragment) {
        this.account = account;
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "Saved Credentials", "click", "Forget saved credentials", null, false, 24);
        MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
        if (activity != null) {
            // The account and index are those given when the listener was built; they are passed
            // on unchanged, so a list changed since then is not reflected.
            activity.showDialog(ConfirmDialogFragment.Companion.newInstance("switch_forget_heading", "switch_forget_description",
                    "switch_forget_btn_confirm", "switch_forget_btn_cancel", this.account, this.index));
        }
    }
}
