/*
 * Supplies position 3 of the image pager: each invoke returns a new TutorialImageFragment for
 * "tutorial_4.png", via the shared INSTANCE.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialImage4Provider extends Lambda implements Function0 {
    public static final TutorialImage4Provider INSTANCE = new TutorialImage4Provider();

    public TutorialImage4Provider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TutorialImageFragment.Companion.newInstance("tutorial_4.png");
    }
}
