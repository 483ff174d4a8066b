/*
 * Click handler that asks the hosting MainActivity to navigate back; when no MainActivity is
 * found, the tap is ignored.
 */
package app.login.email;

import android.view.View;

import com.sellerex.id.ui.MainActivity;

import app.ViewHelpersKt;

/**
 * Leaves the login flow from an entry page; nothing is pending yet, so there is nothing to clear.
 */
public final class CancelButtonClickListener implements View.OnClickListener {
    public final BaseLoginFragment fragment;

    public CancelButtonClickListener(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
        if (activity != null) {
            activity.navigateBack();
        }
    }
}
