/*
 * Walks the login screens through a fake service and an engine that records events as strings. The
 * find helpers search the window's whole fragment tree for a page fragment, and page() reports the
 * pager's current index (1 email or phone, 2 PIN, 3 confirm). emailAndPin and confirm chain these
 * steps. Each test then checks what the engine recorded, which screen is on top, or that a request
 * was never made. Remote configuration must enable SMS login before any test starts.
 */
package app.login.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.FlowPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.config.RemoteConfigKey;
import app.core.screen.ProfileFragment;
import app.ui.animation.LoginDialog;
import app.ui.animation.SearchPopup;

import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.PinEntryView;
import com.sellerex.titan.IdWindow;

import engine.GameEngine;
import idservice.IdService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private IdWindow id;
    private MainActivity window;

    @Before
    public void setUp() throws Exception {
        id = new IdWindow();
        // Every test waits for remote configuration to report SMS login as enabled, so the phone
        // tests see the phone page.
        IdWindow.await("SMS login on", () -> SupercellId.INSTANCE.getRemoteConfiguration$supercellId_release().getBoolean(RemoteConfigKey.SMS_ENABLED));
    }

    @After
    public void tearDown() {
        id.close();
    }

    /**
     * Depth-first search that checks each fragment and then its child fragments. It returns the
     * first match, or null if none is found. Null entries and fragments not yet added are not
     * searched further, since their child manager is not in use.
     */
    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment != null && fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private <T> T find(Class<T> type) {
        return find(window.getSupportFragmentManager(), type);
    }

    private int page() {
        LoginPagerFragment pager = find(LoginPagerFragment.class);
        // Returns -1 when no login pager is shown, which lets waits use page() before the pager
        // exists.
        return pager == null ? -1 : ((FlowPager) pager.getView().findViewById(R.id.flowPager)).getCurrentItem();
    }

    /** From the start screen's login button through the email page to the PIN page, typing the sent PIN or a wrong one. */
    private void emailAndPin(String email, boolean right) throws Exception {
        window = id.open(null);
        window.findViewById(R.id.loginButton).performClick();
        IdWindow.await("email page", () -> find(EnterEmailFragment.class) != null && page() == 1);
        EnterEmailFragment emailPage = find(EnterEmailFragment.class);
        ((EditText) emailPage.getView().findViewById(R.id.emailEditText)).setText(" " + email + " ");
        emailPage.getView().findViewById(R.id.okButton).performClick();
        IdWindow.await("PIN page", () -> page() == 2);
        // The recorded event holds the email and the value false.
        assertTrue(GameEngine.events.contains("setPendingLoginWithEmail " + email + " false"));
        EnterPinFragment pinPage = find(EnterPinFragment.class);
        String pin = id.service.pins.get(email);
        ((PinEntryView) pinPage.getView().findViewById(R.id.pinEditText)).setPin(right ? pin : (pin.charAt(0) == '0' ? "1" : "0") + pin.substring(1));
        pinPage.getView().findViewById(R.id.okButton).performClick();
    }

    private void confirm() throws Exception {
        // Page 3 is the confirm page, reached after a correct PIN.
        IdWindow.await("confirm page", () -> page() == 3);
        find(ConfirmLoginFragment.class).getView().findViewById(R.id.okButton).performClick();
    }

    @Test
    public void emailLoginOfBoundAccountLoadsIt() throws Exception {
        IdService.Account account = id.service.addAccount("ann@example.com", null);
        account.games.add(GameEngine.GAME_ACCOUNT_TOKEN);
        // The engine already holds an account with the same scid, which makes the login an
        // existing bound account.
        GameEngine.accounts.add(new IdAccount(account.scid, account.email, null, GameEngine.PLAYER_ID, "old", null));
        emailAndPin("ann@example.com", true);
        confirm();
        IdWindow.await("account loaded", () -> GameEngine.events.contains("loadAccount ann@example.com null false"));
        assertEquals(account.scid, GameEngine.currentAccount.getScidToken());
        assertTrue(GameEngine.events.contains("clearPendingLogin"));
        // Loading a bound account ends with the window finishing.
        IdWindow.await("window closed", () -> window.isFinishing());
    }

    @Test
    public void emailLoginOfUnboundAccountBindsItAndShowsItsProfile() throws Exception {
        IdService.Account account = id.service.addAccount("bob@example.com", null);
        emailAndPin("bob@example.com", true);
        confirm();
        // For an unbound account the pager is replaced by the profile, so the test waits for the
        // profile's top area with no pager left.
        IdWindow.await("profile", () -> find(ProfileFragment.TopAreaFragment.class) != null && find(LoginPagerFragment.class) == null);
        assertTrue(GameEngine.events.contains("bindAccount " + account.scid + " bob@example.com null false"));
        assertEquals(account.scid, GameEngine.currentAccount.getSupercellId());
        assertEquals("bob@example.com", ((TextView) window.findViewById(R.id.emailTextView)).getText().toString());
        LinearLayout games = window.findViewById(R.id.gamesContainer);
        // The profile's games list contains only this game once the bind has completed.
        IdWindow.await("the game listed", () -> games.getChildCount() == 1);
        assertEquals("Titan", ((TextView) games.getChildAt(0).findViewById(R.id.titleTextView)).getText().toString());
    }

    @Test
    public void wrongPinShowsServerErrorAndButtonsComeBack() throws Exception {
        id.service.addAccount("cat@example.com", null);
        emailAndPin("cat@example.com", false);
        IdWindow.await("error dialog", () -> find(LoginDialog.class) != null);
        EnterPinFragment pinPage = find(EnterPinFragment.class);
        // While the error dialog is open, the PIN page's OK button is disabled.
        assertTrue(!pinPage.getView().findViewById(R.id.okButton).isEnabled());
        find(LoginDialog.class).getView().findViewById(R.id.okButton).performClick();
        IdWindow.await("buttons back", () -> pinPage.getView().findViewById(R.id.okButton).isEnabled()
                && pinPage.getView().findViewById(R.id.cancelButton).isEnabled());
        // Dismissing the error keeps the user on the PIN page.
        assertEquals(2, page());
    }

    @Test
    public void phoneLoginSendsE164NumberOfPickedRegion() throws Exception {
        id.service.addAccount(null, "+358401234567");
        // Opening with the login route lands on the phone entry page at index 1 instead of the
        // start screen.
        window = id.open("login");
        IdWindow.await("phone page", () -> find(PhoneEntryFragment.class) != null && page() == 1);
        PhoneEntryFragment phonePage = find(PhoneEntryFragment.class);
        phonePage.getView().findViewById(R.id.phoneRegionButton).performClick();
        IdWindow.await("region picker", () -> find(SearchPopup.class) != null);
        SearchPopup picker = find(SearchPopup.class);
        ((EditText) picker.getView().findViewById(R.id.searchField)).setText("finl");
        IdWindow.settle();
        RecyclerView list = picker.getView().findViewById(R.id.list);
        // Typing the search text must narrow the region list to a single entry.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        IdWindow.await("region picked", () -> phonePage.regionCode.equals("FI"));
        EditText phone = phonePage.getView().findViewById(R.id.phoneEditText);
        phone.setText("0401234567");
        // With region FI the typed leading 0 is dropped and the rest is grouped for display. The
        // request below still carries the full international number.
        assertEquals("40 1234567", phone.getText().toString());
        phonePage.getView().findViewById(R.id.okButton).performClick();
        IdWindow.await("PIN page", () -> page() == 2);
        assertTrue(GameEngine.events.contains("setPendingLoginWithPhone +358401234567 false"));
        // A PIN issued for the full international number shows the request reached the service.
        assertNotNull(id.service.pins.get("+358401234567"));
    }

    @Test
    public void regionPickerListSqueezedToNoHeightKeepsTheWindowRunning() throws Exception {
        window = id.open("login");
        IdWindow.await("phone page", () -> find(PhoneEntryFragment.class) != null && page() == 1);
        find(PhoneEntryFragment.class).getView().findViewById(R.id.phoneRegionButton).performClick();
        IdWindow.await("region picker", () -> find(SearchPopup.class) != null);
        RecyclerView list = find(SearchPopup.class).getView().findViewById(R.id.list);
        // The list's height is forced to zero to check that a list with no space to draw in
        // neither crashes nor closes the picker.
        list.getLayoutParams().height = 0;
        list.requestLayout();
        IdWindow.settle();
        assertEquals(0, list.getHeight());
        assertNotNull(find(SearchPopup.class));
    }

    @Test
    public void invalidEmailIsRefusedBeforeAnyRequest() throws Exception {
        // An account with the malformed email exists, so a refusal must come from validation in
        // the app and not from the service.
        id.service.addAccount("dan@@example.com", null);
        window = id.open("login");
        IdWindow.await("email page", () -> find(EnterEmailFragment.class) != null && page() == 1);
        EnterEmailFragment emailPage = find(EnterEmailFragment.class);
        ((EditText) emailPage.getView().findViewById(R.id.emailEditText)).setText("dan@@example.com");
        emailPage.getView().findViewById(R.id.okButton).performClick();
        // The wait gives any wrongly sent request time to arrive, so an empty PIN map means no
        // request was made.
        Thread.sleep(300);
        IdWindow.settle();
        assertNotNull(find(LoginDialog.class));
        assertTrue(id.service.pins.isEmpty());
        assertEquals(1, page());
    }
}
