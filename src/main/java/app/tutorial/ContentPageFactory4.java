package app.tutorial;

import kotlin.c.a.a_2;
import kotlin.c.b.j;

public final class ContentPageFactory4 extends j implements a_2 {
    public static final ContentPageFactory4 INSTANCE = new ContentPageFactory4();

    public ContentPageFactory4() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Position 3, the last page, uses image tutorial_4.png with the page_3 text keys.
        return TutorialContentFragment.Companion.newInstance("tutorial_4.png", "tutorial_title_page_3", "tutorial_content_page_3", "tutorial_action_btn_page_3", "Intro 4");
    }
}
