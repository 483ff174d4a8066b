/*
 * Function0 that forwards straight to openSelfHelpPortal on the shared singleton and returns Unit,
 * needing no activity or view of its own.
 */
package app.core.screen;

import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Asks the game to open its self-help portal.
 */
public final class OpenSelfHelpPortal extends Lambda implements Function0 {
    public final ProfileSettingsFragment fragment;

    public OpenSelfHelpPortal(ProfileSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        SupercellId.INSTANCE.openSelfHelpPortal$supercellId_release();
        return Unit.INSTANCE;
    }
}
