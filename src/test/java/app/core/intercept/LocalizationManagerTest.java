/*
 * Checks text lookup in two stages. First the shared store resolves a key to the bundled English
 * text. Then, with the engine's language switched to a right-to-left one, a newly opened window
 * shows translated text and lays out from right to left.
 */
package app.core.intercept;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.IdWindow;

import engine.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalizationManagerTest {
    @Test
    public void keysResolveToBundledEnglishThenToTheSwitchedRightToLeftLanguage() throws Exception {
        GameEngine.tutorialComplete = true;
        IdWindow id = new IdWindow();
        RemoteAssetManager store = SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore;
        // The store may load asynchronously, so the lookup is polled.
        IdWindow.await("English", () -> store.getText("start_register_btn").equals("Register"));

        // The language is changed before the window opens, so the window is built with the new
        // language from the start.
        GameEngine.language = "AR";
        MainActivity window = id.open(null);
        TextView register = window.findViewById(R.id.register);
        // Polled because the translated text arrives after the window has opened.
        IdWindow.await("Arabic", () -> register.getText().toString().contains("\u0627\u0644\u062a\u0633\u062c\u064a\u0644"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, window.findViewById(R.id.root_layout).getLayoutDirection());
        id.close();
    }
}
