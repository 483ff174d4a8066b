package app.tutorial;

import kotlin.c.a.a_2;
import kotlin.c.b.j;

public final class TutorialImage1Provider extends j implements a_2 {
    public static final TutorialImage1Provider INSTANCE = new TutorialImage1Provider();

    public TutorialImage1Provider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Image page for pager position 0. Every invoke creates a new fragment.
        return TutorialImageFragment.Companion.newInstance("tutorial_1.png");
    }
}
