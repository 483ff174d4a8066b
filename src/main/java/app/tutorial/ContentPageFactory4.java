/*
 * Builds the fourth tab page: each invoke returns a new TutorialContentFragment with image
 * "tutorial_4.png", the page_3 text keys and analytics label "Intro 4". TabPagerAdapter holds
 * INSTANCE at position 3.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContentPageFactory4 extends Lambda implements Function0 {
    public static final ContentPageFactory4 INSTANCE = new ContentPageFactory4();

    public ContentPageFactory4() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TutorialContentFragment.Companion.newInstance("tutorial_4.png", "tutorial_title_page_3", "tutorial_content_page_3", "tutorial_action_btn_page_3", "Intro 4");
    }
}
