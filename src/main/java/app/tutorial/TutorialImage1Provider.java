/*
 * Supplies position 0 of the image pager: each invoke returns a new TutorialImageFragment for
 * "tutorial_1.png", via the shared INSTANCE.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialImage1Provider extends Lambda implements Function0 {
    public static final TutorialImage1Provider INSTANCE = new TutorialImage1Provider();

    public TutorialImage1Provider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TutorialImageFragment.Companion.newInstance("tutorial_1.png");
    }
}
