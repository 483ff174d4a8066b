/*
 * Handles the login button by passing a LoginPagerFragment back stack entry to popEntry on the
 * MainActivity hosting the fragment; without a MainActivity, the tap does nothing.
 */
package app.authentication.ui;

import android.view.View;

import app.ViewHelpersKt;
import app.login.email.LoginPagerFragment;

import com.sellerex.id.ui.MainActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final AuthenticationFragment fragment;

    public LoginClickListener(AuthenticationFragment authenticationFragment) {
        this.fragment = authenticationFragment;
    }

    public final void onClick(View view) {
        MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
        if (activity != null) {
            activity.popEntry(new LoginPagerFragment.BackStackEntry(null, null, null, 7, null));
        }
    }
}
