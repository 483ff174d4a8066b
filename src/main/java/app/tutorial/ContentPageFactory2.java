/*
 * Builds the second tab page: each invoke returns a new TutorialContentFragment with image
 * "tutorial_2.png", the page_1 text keys and analytics label "Intro 2". TabPagerAdapter holds
 * INSTANCE at position 1.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContentPageFactory2 extends Lambda implements Function0 {
    public static final ContentPageFactory2 INSTANCE = new ContentPageFactory2();

    public ContentPageFactory2() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TutorialContentFragment.Companion.newInstance("tutorial_2.png", "tutorial_title_page_1", "tutorial_content_page_1", "tutorial_action_btn_page_1", "Intro 2");
    }
}
