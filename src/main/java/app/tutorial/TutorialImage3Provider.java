package app.tutorial;

import kotlin.c.a.a_2;
import kotlin.c.b.j;

public final class TutorialImage3Provider extends j implements a_2 {
    public static final TutorialImage3Provider INSTANCE = new TutorialImage3Provider();

    public TutorialImage3Provider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Image page for pager position 2. Every invoke creates a new fragment.
        return TutorialImageFragment.Companion.newInstance("tutorial_3.png");
    }
}
