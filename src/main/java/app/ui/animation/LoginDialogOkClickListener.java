/*
 * Each tap on the OK button of the given LoginDialog calls that dialog's fadeOutAndDismiss.
 */
package app.ui.animation;

import android.view.View;

public final class LoginDialogOkClickListener implements View.OnClickListener {
    public final LoginDialog dialog;

    public LoginDialogOkClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.fadeOutAndDismiss();
    }
}
