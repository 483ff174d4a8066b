/*
 * Supplies position 1 of the image pager: each invoke returns a new TutorialImageFragment for
 * "tutorial_2.png", via the shared INSTANCE.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialImage2Provider extends Lambda implements Function0 {
    public static final TutorialImage2Provider INSTANCE = new TutorialImage2Provider();

    public TutorialImage2Provider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TutorialImageFragment.Companion.newInstance("tutorial_2.png");
    }
}
