/*
 * Function0 that looks up the help button through the settings fragment's view cache and sets it
 * to GONE, which also frees its layout space; a missing view is skipped.
 */
package app.core.screen;

import android.view.View;

import com.sellerex.id.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the help button when there is nothing for it to open.
 */
public final class HideHelpButton extends Lambda implements Function0 {
    public final ProfileSettingsFragment fragment;

    public HideHelpButton(ProfileSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        View helpButton = this.fragment.findCachedView(R.id.infoButtonHelp);
        if (helpButton != null) {
            helpButton.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
