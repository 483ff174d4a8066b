/*
 * Exercises the profile screen against a fake service, with one account that is both registered in
 * the service and set as the engine's current account before each test. The tests drive taps
 * through the window, use settle or await for asynchronous results, and check the results in the
 * engine's recorded events, the fake service's state or the visible views. The window is closed
 * after every test.
 */
package app.core.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.animation.LoginDialog;

import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.IdWindow;

import engine.GameEngine;
import idservice.IdService;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsFragmentTest {
    private IdWindow id;
    private IdService.Account account;

    @Before
    public void loggedIn() throws Exception {
        id = new IdWindow();
        account = id.service.addAccount("a@example.com", null);
        // The engine's current account is built from the service account's scid, so profile
        // requests reach this account.
        GameEngine.currentAccount = new IdAccount(account.scid, "a@example.com", null, GameEngine.PLAYER_ID, account.scid, null);
    }

    @After
    public void close() {
        id.close();
    }

    @Test
    public void logoutThroughDialogReachesEngine() {
        MainActivity window = id.open(null);
        window.findViewById(R.id.logoutButton).performClick();
        IdWindow.settle();
        ((ConfirmDialogFragment) window.getSupportFragmentManager().findFragmentByTag("popupDialog")).getView().findViewById(R.id.okButton).performClick();
        IdWindow.settle();
        assertTrue(GameEngine.events.contains("logOut"));
        // A confirmed logout both notifies the engine and finishes the window.
        assertTrue(window.isFinishing());
    }

    @Test
    public void scopeChangeReachesServiceAndFailedOneReverts() throws Exception {
        account.marketingPermission = true;
        MainActivity window = id.open(null);
        LinearLayout scopes = window.findViewById(R.id.profileSubscriptionsContainer);
        // Consent rows are added once the service answers, so the test waits for all three rows.
        IdWindow.await("scopes shown", () -> scopes.getChildCount() == 3);
        // Ticking the first row must store a true consent under the news key in the fake service.
        scopes.getChildAt(0).findViewById(R.id.consentCheckBox).performClick();
        IdWindow.await("consent sent", () -> Boolean.TRUE.equals(account.scopeConsents.get("news")));

        // Emptying the service's accounts makes the next consent request fail.
        id.service.accounts.clear();
        Checkable second = scopes.getChildAt(1).findViewById(R.id.consentCheckBox);
        ((View) second).performClick();
        // The checkbox flips at once, before the request completes.
        assertTrue(second.isChecked());
        // After the failure the checkbox returns to its earlier state and a login dialog is shown.
        IdWindow.await("consent reverted", () -> !second.isChecked());
        assertTrue(window.getSupportFragmentManager().findFragmentByTag("popupDialog") instanceof LoginDialog);
    }

    @Test
    public void gamesTabListsTheIdsGamesAndKeepsTheLastListUntilCleared() throws Exception {
        account.connectedGames.add("titan");
        account.connectedGames.add("reef");
        AtomicInteger asked = new AtomicInteger();
        IdService.Route gamesGet = id.service.routes.get("/api/account/games.get");
        // The wrapped route answers only the first request and returns null on every later one, so
        // later fetches fail.
        id.service.routes.put("/api/account/games.get", (params, exchange) -> asked.incrementAndGet() == 1 ? gamesGet.serve(params, exchange) : null);
        LinearLayout games = id.open(null).findViewById(R.id.gamesContainer);
        IdWindow.await("games listed", () -> games.getChildCount() == 2);
        assertEquals("Titan", ((TextView) games.getChildAt(0).findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Reef", ((TextView) games.getChildAt(1).findViewById(R.id.titleTextView)).getText().toString());

        MainActivity window = id.open(null);
        // Opening the window again requests the list a second time. That request fails, yet the
        // two rows from the first answer stay and no error text is shown.
        IdWindow.await("asked again", () -> asked.get() == 2);
        Thread.sleep(300);
        IdWindow.settle();
        assertEquals(2, ((LinearLayout) window.findViewById(R.id.gamesContainer)).getChildCount());
        assertEquals(View.GONE, window.findViewById(R.id.gamesErrorTextView).getVisibility());

        SupercellId.INSTANCE.clearConnectedGamesCache();
        // Clearing the cache empties the connected-games preferences asynchronously, so the test
        // waits for that.
        IdWindow.await("cache cleared", () -> RuntimeEnvironment.getApplication().getSharedPreferences("IdConnectedGames", 0).getAll().isEmpty());
        TextView error = id.open(null).findViewById(R.id.gamesErrorTextView);
        // With no cached list and a failing request, the third window shows the generic error
        // instead of rows.
        IdWindow.await("generic error", () -> error.getVisibility() == View.VISIBLE && error.getText().toString().equals("Please try again later."));
        // Each of the three windows requested the list once.
        assertEquals(3, asked.get());
    }

    @Test
    public void helpOpensPortalElseGameHelpLinkElseIsHidden() {
        // The self-help portal is taken as available unless the test changes it, so Help sends the
        // engine the event to open the portal.
        id.open(null).findViewById(R.id.infoButtonHelp).performClick();
        assertTrue(GameEngine.events.contains("openSelfHelpPortal"));
        GameEngine.selfHelpPortalAvailable = false;
        GameEngine.gameHelpLink = "https://help.example/titan";
        MainActivity window = id.open(null);
        // With the portal off and a game help link set, Help starts an activity whose data is that
        // link.
        window.findViewById(R.id.infoButtonHelp).performClick();
        assertEquals(GameEngine.gameHelpLink, shadowOf(window).getNextStartedActivity().getDataString());
        GameEngine.gameHelpLink = null;
        // With neither the portal nor a link available, the Help button is hidden.
        assertEquals(View.GONE, id.open(null).findViewById(R.id.infoButtonHelp).getVisibility());
    }
}
