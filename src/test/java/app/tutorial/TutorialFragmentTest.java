/*
 * Opens the window with the tutorial marked incomplete so it starts on the tutorial. It checks
 * that Next moves the text pager and the image pager together to page 1, and that skip sends
 * setTutorialComplete to the engine and leaves the authentication page on top of the back stack.
 * The finally block closes the IdWindow even when an assertion fails.
 */
package app.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import app.authentication.ui.AuthenticationFragment;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.IdWindow;

import engine.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialFragmentTest {
    @Test
    public void nextPagesOnAndSkipMarksTutorialComplete() throws Exception {
        IdWindow id = new IdWindow();
        GameEngine.tutorialComplete = false;
        try {
            MainActivity window = id.open(null);
            assertEquals("Next", ((TextView) window.findViewById(R.id.button)).getText().toString());
            window.findViewById(R.id.button).performClick();
            IdWindow.settle();
            // Both pagers must land on the same index, which shows they advance in step.
            assertEquals(1, ((ViewPager) window.findViewById(R.id.pager)).getCurrentItem());
            assertEquals(1, ((ViewPager) window.findViewById(R.id.imagePager)).getCurrentItem());

            window.findViewById(R.id.skip_button).performClick();
            IdWindow.settle();
            assertTrue(GameEngine.events.contains("setTutorialComplete"));
            assertTrue(window.backStack.getTopEntry() instanceof AuthenticationFragment.AuthenticationPage);
        } finally {
            id.close();
        }
    }
}
