package app.tutorial;

import kotlin.c.a.a_2;
import kotlin.c.b.j;

public final class CoverPageFactory extends j implements a_2 {
    public static final CoverPageFactory INSTANCE = new CoverPageFactory();

    public CoverPageFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Content pager position 0, with analytics label "Intro 1". Every invoke creates a new
        // fragment.
        return TutorialCoverFragment.Companion.newInstance("Intro 1");
    }
}
