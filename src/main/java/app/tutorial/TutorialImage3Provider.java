/*
 * Supplies position 2 of the image pager: each invoke returns a new TutorialImageFragment for
 * "tutorial_3.png", via the shared INSTANCE.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialImage3Provider extends Lambda implements Function0 {
    public static final TutorialImage3Provider INSTANCE = new TutorialImage3Provider();

    public TutorialImage3Provider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TutorialImageFragment.Companion.newInstance("tutorial_3.png");
    }
}
