package app.tutorial;

import kotlin.c.a.a_2;
import kotlin.c.b.j;

public final class TutorialImage2Provider extends j implements a_2 {
    public static final TutorialImage2Provider INSTANCE = new TutorialImage2Provider();

    public TutorialImage2Provider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Image page for pager position 1. Every invoke creates a new fragment.
        return TutorialImageFragment.Companion.newInstance("tutorial_2.png");
    }
}
