/*
 * Builds the first tab page: each invoke returns a new TutorialCoverFragment labelled "Intro 1".
 * TabPagerAdapter holds INSTANCE at position 0.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CoverPageFactory extends Lambda implements Function0 {
    public static final CoverPageFactory INSTANCE = new CoverPageFactory();

    public CoverPageFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TutorialCoverFragment.Companion.newInstance("Intro 1");
    }
}
