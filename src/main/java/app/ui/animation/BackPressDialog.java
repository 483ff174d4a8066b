/*
 * Routes the back key to its fragment's fadeOutAndDismiss, so the content fades out first instead
 * of the dialog closing straight away.
 */
package app.ui.animation;

import android.app.Dialog;
import android.content.Context;

public final class BackPressDialog extends Dialog {
    public final BaseDialogFragment fragment;

    public BackPressDialog(BaseDialogFragment fragment, Context context, int themeResId) {
        super(context, themeResId);
        this.fragment = fragment;
    }

    @Override
    public final void onBackPressed() {
        this.fragment.fadeOutAndDismiss();
    }
}
