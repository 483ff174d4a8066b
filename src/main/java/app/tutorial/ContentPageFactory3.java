/*
 * Builds the third tab page: each invoke returns a new TutorialContentFragment with image
 * "tutorial_3.png", the page_2 text keys and analytics label "Intro 3". TabPagerAdapter holds
 * INSTANCE at position 2.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContentPageFactory3 extends Lambda implements Function0 {
    public static final ContentPageFactory3 INSTANCE = new ContentPageFactory3();

    public ContentPageFactory3() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TutorialContentFragment.Companion.newInstance("tutorial_3.png", "tutorial_title_page_2", "tutorial_content_page_2", "tutorial_action_btn_page_2", "Intro 3");
    }
}
