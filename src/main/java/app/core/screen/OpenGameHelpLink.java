/*
 * Function0 that reads the game help link from the shared config and passes it to the main
 * activity's openUrl.
 */
package app.core.screen;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import app.ViewHelpersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the game's help link in the browser.
 */
public final class OpenGameHelpLink extends Lambda implements Function0 {
    public final ProfileSettingsFragment fragment;

    public OpenGameHelpLink(ProfileSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        String gameHelpLink = SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getGameHelpLink();
        MainActivity activity = ViewHelpersKt.getMainActivity(this.fragment);
        // Nothing opens when the fragment is detached or the config has no help link, and no error
        // is shown either.
        if (activity != null && gameHelpLink != null) {
            activity.openUrl(gameHelpLink);
        }
        return Unit.INSTANCE;
    }
}
