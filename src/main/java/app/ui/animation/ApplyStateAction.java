/*
 * Stores an enter request that arrives before the fragment has a view. It saves the animation and
 * the animated flag as the fragment's pending state. onViewCreated then applies that state and
 * resets it to NONE.
 */
package app.ui.animation;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApplyStateAction extends Lambda implements Function0 {
    public final TransitionFragment fragment;
    public final TransitionFragment.EnterAnimation animation;
    public final boolean animated;

    public ApplyStateAction(TransitionFragment fragment, TransitionFragment.EnterAnimation animation, boolean animated) {
        super(0);
        this.fragment = fragment;
        this.animation = animation;
        this.animated = animated;
    }

    @Override
    public final Object invoke() {
        TransitionFragment.setPendingState(this.fragment, TuplesKt.to(this.animation, Boolean.valueOf(this.animated)));
        return Unit.INSTANCE;
    }
}
