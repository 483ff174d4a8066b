/*
 * Click handler that passes the hosting MainActivity and the tapped view to
 * showRememberMeInfoDialogPopup; taps are ignored when no MainActivity is found.
 */
package app.login.email;

import android.view.View;

import com.sellerex.id.ui.MainActivity;

import app.ViewHelpersKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the remember-me explanation next to the tapped info button.
 */
public final class RememberInfoClickListener implements View.OnClickListener {
    public final BaseLoginFragment fragment;

    public RememberInfoClickListener(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
        if (activity != null) {
            // The tapped view is required, because the popup is placed from it.
            Intrinsics.checkExpressionValueIsNotNull(view, "it");
            ViewHelpersKt.showRememberMeInfoDialogPopup(activity, view);
        }
    }
}
