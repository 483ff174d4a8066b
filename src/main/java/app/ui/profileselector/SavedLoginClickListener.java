/*
 * Click handler for a saved-account row that logs an analytics event and then tries a login with
 * the stored token. If the account carries no error text and has a non-empty scidToken,
 * SupercellId loads the account and dismisses the UI from MainActivity. Otherwise the user sees a
 * "login_expired" error and is taken to the login pager prefilled with the account's email and
 * phone.
 */
package app.ui.profileselector;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.ViewHelpersKt;
import app.analytics.AnalyticsTracker;
import app.login.email.LoginPagerFragment;

import com.sellerex.id.IdAccount;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class SavedLoginClickListener implements View.OnClickListener {
    public final IdAccount account;
    public final ProfileSelectorFragment fragment;
    public SavedLoginClickListener(IdAccount account, int index, ProfileSelectorFragment fragment){
        this.account = account;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "Saved Credentials", "click", "Login with saved credentials", null, false, 24);
        CharSequence error = this.account.getError();
        boolean noError;
        // Null and empty error text both count as no error.
        if (error != null && error.length() != 0) {
            noError = false;
        } else {
            noError = true;
        }

        if (noError && this.account.getScidToken().length() > 0) {
            SupercellId.INSTANCE.loadAccount$supercellId_release(this.account.getEmail(), this.account.getPhone(), this.account.getScidToken(), true);
            FragmentActivity activity = fragment.getActivity();
            // The fragment's activity is cast only when it is a MainActivity. With any other
            // activity, the account loads but nothing is dismissed.
            MainActivity mainActivity = !(activity instanceof MainActivity) ? null : (MainActivity)activity;
            if (mainActivity != null) {
                SupercellId.INSTANCE.dismiss(mainActivity);
            }
        } else {
            MainActivity activity;
            if ((activity = ViewHelpersKt.getMainActivity(fragment)) != null) {
                activity.showError("login_expired");
            }
            // The activity is looked up again after showError rather than reusing the first
            // result, so each step checks for null on its own.
            if ((activity = ViewHelpersKt.getMainActivity(fragment)) != null) {
                activity.popEntry(new LoginPagerFragment.BackStackEntry(null, this.account.getEmail(), this.account.getPhone(), 1, null));
            }
        }
    }
}
