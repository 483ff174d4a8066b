/*
 * Dismisses a BaseDialogFragment at once through dismissImmediately. fadeOutAndDismiss invokes it
 * when there is no view left to fade.
 */
package app.ui.animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda implements Function0 {
    public final BaseDialogFragment fragment;

    public DismissAction(BaseDialogFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        BaseDialogFragment.dismissImmediately(this.fragment);
        return Unit.INSTANCE;
    }
}
