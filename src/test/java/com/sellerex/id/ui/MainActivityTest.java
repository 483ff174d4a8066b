/*
 * Robolectric tests for the ID window activity. Each test gets a new IdWindow in setUp, which
 * resets the static GameEngine state, starts an IdService and launches GameApp, and tearDown stops
 * that service. Tests open the window through IdWindow.open, which goes through GameApp as the
 * engine would. They then read the back stack, the views and the popup dialog. IdWindow.settle
 * runs the main looper, and IdWindow.await also gives background work time to finish. Because
 * GameEngine fields and INSTANCE are static, a test that changes them relies on the next setUp to
 * reset them.
 */
package com.sellerex.id.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.authentication.ui.AuthenticationFragment;
import app.ui.animation.LoginDialog;
import app.ui.animation.MaintenanceModeFragment;
import app.ui.profileselector.ProfileSelectorFragment;

import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.titan.IdWindow;

import engine.GameEngine;

import nl.komponents.kovenant.Promise;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * New for each test; it holds the service, the launched GameApp and the last opened window.
     */
    private IdWindow id;

    @Before
    public void setUp() throws Exception {
        // Constructing it clears accounts and pending logins and restores the default game token,
        // so every test starts from the same logged-out engine state.
        id = new IdWindow();
    }

    @After
    public void tearDown() {
        // Stops the service so that the next test's IdWindow starts its own.
        id.close();
    }

    @Test
    public void openWindowShowsTheScreenThatTheEngineStatePicks() throws Exception {
        // With a null view and no accounts, the window opens with exactly one back stack entry,
        // the AuthenticationPage.
        MainActivity window = id.open(null);
        assertEquals(1, window.getBackStackEntries().size());
        assertTrue(window.getBackStackEntries().get(0) instanceof AuthenticationFragment.AuthenticationPage);

        // The same IdWindow is reused, so the second open reads this changed static state: an
        // empty game token plus one account built with GameEngine.PLAYER_ID makes the first entry
        // the profile selector.
        GameEngine.gameAccountToken = "";
        GameEngine.accounts.add(new IdAccount("scid-1", "a@example.com", null, GameEngine.PLAYER_ID, "t", null));
        window = id.open(null);
        assertTrue(window.getBackStackEntries().get(0) instanceof ProfileSelectorFragment.ProfileSelectorPagerItem);
    }

    @Test
    public void backOnTheLastEntryAndCloseDismissTheWindow() throws Exception {
        // Opened on the login view. Back on its only entry must finish the activity rather than
        // pop, and the engine must record windowDidDismiss.
        MainActivity window = id.open("login");
        window.onBackPressed();
        // await polls every 20 ms for up to 250 rounds and settles the looper each time, so a
        // finish posted after animations still counts.
        IdWindow.await("window finished", window::isFinishing);
        assertTrue(GameEngine.events.contains("windowDidDismiss"));

        window = id.open(null);
        // The close button is the second way out; only finishing is checked here, not the dismiss
        // event.
        window.findViewById(R.id.close_button).performClick();
        IdWindow.await("window closed", window::isFinishing);
    }

    @Test
    public void maintenanceFlagShowsMaintenanceScreenUntilItClears() throws Exception {
        // The flag is put in the service's config map. With it true, opening the window ends on
        // the maintenance entry.
        id.service.config.put("maintenance", true);
        MainActivity window = id.open(null);
        IdWindow.await("maintenance shown", () -> window.backStack.getTopEntry() instanceof MaintenanceModeFragment.MaintenanceModeAreaEntry);

        id.service.config.put("maintenance", false);
        // preload loads the configuration again. With maintenance false, the open window replaces
        // the maintenance entry with its AuthenticationPage without being reopened.
        SupercellId.INSTANCE.preload();
        IdWindow.await("initial stack back", () -> window.backStack.getTopEntry() instanceof AuthenticationFragment.AuthenticationPage);

        id.service.config.put("maintenance", true);
        SupercellId.INSTANCE.preload();
        IdWindow.await("maintenance shown again", () -> window.backStack.getTopEntry() instanceof MaintenanceModeFragment.MaintenanceModeAreaEntry);
        // On the maintenance screen the button reads Close, and clicking it finishes the window.
        assertEquals("Close", ((TextView) window.findViewById(R.id.button)).getText().toString());
        window.findViewById(R.id.button).performClick();
        IdWindow.await("window closed", window::isFinishing);
        // Clears the flag and reloads so that INSTANCE ends this test with maintenance off loaded.
        id.service.config.put("maintenance", false);
        SupercellId.INSTANCE.preload();
    }

    @Test
    public void errorDialogDismissalReachesTheListeningPage() {
        MainActivity window = id.open("login");
        // The login page's OK button is disabled first. The last assertion shows that dismissing
        // the error dialog enables it again, so the page hears the dismissal.
        View ok = window.findViewById(R.id.okButton);
        ok.setEnabled(false);
        // The known key invalid_pin gives the title Wrong PIN. settle is needed because the dialog
        // fragment is added through looper work.
        window.showError("invalid_pin");
        IdWindow.settle();
        LoginDialog dialog = (LoginDialog) window.getSupportFragmentManager().findFragmentByTag("popupDialog");
        assertEquals("Wrong PIN", ((TextView) dialog.getView().findViewById(R.id.dialogTitleTextView)).getText().toString());
        // An unknown key falls back to the Something went wrong title. The popupDialog tag is
        // looked up again because a new dialog fragment may have replaced the old one.
        window.showError("no_such_error");
        IdWindow.settle();
        dialog = (LoginDialog) window.getSupportFragmentManager().findFragmentByTag("popupDialog");
        assertEquals("Something went wrong", ((TextView) dialog.getView().findViewById(R.id.dialogTitleTextView)).getText().toString());
        dialog.getView().findViewById(R.id.okButton).performClick();
        IdWindow.settle();
        assertTrue(ok.isEnabled());
    }

    @Test
    public void bindAccountSettlesAsTheEngineAnswers() throws Exception {
        // Three binds are issued before anything settles. The first binds; the second, with the
        // same arguments, is rejected with accountAlreadyBound; the third, with an empty second
        // argument, fails with accountBindingFailed.
        Promise<String, String> bound = SupercellId.INSTANCE.bindAccount$supercellId_release("scid-2", "one-time", "b@example.com", null, true);
        Promise<String, String> again = SupercellId.INSTANCE.bindAccount$supercellId_release("scid-2", "one-time", "b@example.com", null, true);
        Promise<String, String> failed = SupercellId.INSTANCE.bindAccount$supercellId_release("scid-3", "", "c@example.com", null, true);
        // One settle lets the engine answer all three calls, and the promises are read only
        // afterwards.
        IdWindow.settle();
        assertEquals("one-time", bound.get());
        assertEquals("accountAlreadyBound", again.getError());
        assertEquals("accountBindingFailed", failed.getError());
        // The successful bind leaves an account in GameEngine.accounts, which setUp had cleared.
        assertFalse(GameEngine.accounts.isEmpty());
    }
}
