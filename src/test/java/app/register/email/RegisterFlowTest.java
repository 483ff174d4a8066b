/*
 * Drives the register flow inside MainActivity under Robolectric through IdWindow: it types into
 * pages, clicks their buttons, then checks what id.service and the static GameEngine fields
 * recorded. setUp gives every test a fresh IdWindow and tearDown closes it. openRegister, or a
 * direct id.open, must run before flow, page, shown or enterPin, because they all read the window
 * field it assigns. A page is found among the RegisterFlowFragment's children as the one with its
 * user-visible hint set, and page() reads the FlowPager index: 1 for contact entry and 2 for the
 * PIN page in these tests.
 */
package app.register.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v4.app.Fragment;
import android.support.v4.view.FlowPager;
import android.support.v4.view.RtlViewPager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.core.config.RemoteConfigKey;

import com.sellerex.id.IdPendingRegistration;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.PinEntryView;
import com.sellerex.titan.IdWindow;

import engine.GameEngine;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The register flow against the ID service and engine stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {
    /**
     * Fresh per test. Its service holds the config, issued pins and created accounts that the
     * assertions read back.
     */
    private IdWindow id;
    /**
     * Null until openRegister or a test calls id.open, so the helpers below must not run before
     * that.
     */
    private MainActivity window;

    @Before
    public void setUp() throws Exception {
        id = new IdWindow();
    }

    @After
    public void tearDown() {
        id.close();
    }

    /**
     * With sms false, smsLogin is switched off in the service config and the test waits until the
     * remote configuration reports SMS disabled. The flow then opens straight on
     * RegisterEmailPageFragment. With sms true it opens on the EnterContactDetailsFragment tabs.
     */
    private void openRegister(boolean sms) throws Exception {
        if (!sms) {
            id.service.config.put("smsLogin", false);
            id.peer.preload();
            IdWindow.await("sms off", () -> !SupercellId.INSTANCE.getRemoteConfiguration$supercellId_release().getBoolean(RemoteConfigKey.SMS_ENABLED));
        }
        window = id.open(null);
        // The terms text is replaced so it carries one bracketed link, which the first test picks
        // up as the first URLSpan of termsTextView.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore.localizations.cache = Collections.singletonMap("register_terms_text", "Read the [terms]");
        // Pushing the entry and then settling makes the flow's pages exist before any lookup
        // through flow() or shown().
        window.popEntry(new RegisterFlowFragment.BackStackEntry());
        IdWindow.settle();
    }

    /**
     * Returns null once the flow has been removed, and tests use that null to detect that the flow
     * closed.
     */
    private RegisterFlowFragment flow() {
        for (Fragment f : window.getSupportFragmentManager().getFragments()) {
            if (f instanceof RegisterFlowFragment) {
                return (RegisterFlowFragment) f;
            }
        }
        return null;
    }

    /**
     * Dereferences flow() without a check, so it throws if the flow is gone; call it only while
     * the flow is open.
     */
    private int page() {
        return ((FlowPager) flow().getView().findViewById(R.id.flowPager)).getCurrentItem();
    }

    /**
     * A pager keeps neighbouring pages attached, so the visible-hint filter is what picks the
     * current page. Returns null when no child of that type is visible.
     */
    private <T extends Fragment> T shown(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint()) {
                return type.cast(f);
            }
        }
        return null;
    }

    private void type(Fragment page, int field, String text) {
        ((EditText) page.getView().findViewById(field)).setText(text);
    }

    /**
     * Reads the PIN the service issued for the given email or number, so a pin for that key must
     * already exist.
     */
    private void enterPin(String to) throws Exception {
        EnterPinFragment pinPage = shown(flow(), EnterPinFragment.class);
        ((PinEntryView) pinPage.getView().findViewById(R.id.pinEditText)).setPin(id.service.pins.get(to));
        pinPage.getView().findViewById(R.id.okButton).performClick();
    }

    @Test
    public void emailRegistrationThroughPinBindsTheAccountAndEndsOnItsProfile() throws Exception {
        openRegister(false);
        RegisterEmailPageFragment emailPage = shown(flow(), RegisterEmailPageFragment.class);
        TextView terms = emailPage.getView().findViewById(R.id.termsTextView);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class)[0].onClick(terms);
        // Consumes the intent started by the link click, so each started activity can be read only
        // once.
        Intent link = shadowOf(window).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(id.service.url() + "/terms", link.getDataString());
        // The surrounding spaces are trimmed before sending: the engine event shows the bare
        // address, which is also why the unpadded confirmation still matches.
        type(emailPage, R.id.emailEditText, " new@example.com ");
        type(emailPage, R.id.confirmEditText, "new@example.com");
        // Tapping the row ticks the marketing box, which later shows up as marketingPermission on
        // the account and as the trailing true in both engine events.
        emailPage.getView().findViewById(R.id.acceptMarketingCheckBoxRow).performClick();
        emailPage.getView().findViewById(R.id.okButton).performClick();
        IdWindow.await("PIN page", () -> page() == 2 && GameEngine.pendingRegistration != null);
        assertTrue(GameEngine.events.contains("setPendingRegistrationWithEmail new@example.com true"));

        enterPin("new@example.com");
        // The profile counts as reached when the flow fragment is gone and the games container
        // exists in the window.
        IdWindow.await("profile", () -> flow() == null && window.findViewById(R.id.gamesContainer) != null);
        assertTrue(id.service.accounts.get("new@example.com").marketingPermission);
        String scid = id.service.accounts.get("new@example.com").scid;
        assertTrue(GameEngine.events.contains("bindAccount " + scid + " new@example.com null true"));
        assertEquals(scid, GameEngine.currentAccount.getSupercellId());
        assertNull(GameEngine.pendingRegistration);
    }

    @Test
    public void phoneRegistrationSendsTheNumberInE164() throws Exception {
        openRegister(true);
        EnterContactDetailsFragment tabs = shown(flow(), EnterContactDetailsFragment.class);
        ((RtlViewPager) tabs.getView().findViewById(R.id.tabPager)).setCurrentItem(1);
        IdWindow.settle();
        EnterPhoneFragment phonePage = shown(tabs, EnterPhoneFragment.class);
        TextView privacy = phonePage.getView().findViewById(R.id.privacyTextView);
        ((Spanned) privacy.getText()).getSpans(0, privacy.length(), URLSpan.class)[0].onClick(privacy);
        assertEquals(id.service.url() + "/privacy", shadowOf(window).getNextStartedActivity().getDataString());
        // Typed in national format. The test expects +16502530000 both as the pin key and in the
        // event: a leading 1 is added and the spaces, parentheses and dash are dropped.
        type(phonePage, R.id.phoneEditText, "(650) 253-0000");
        phonePage.getView().findViewById(R.id.okButton).performClick();
        IdWindow.await("PIN page", () -> page() == 2);
        assertNotNull(id.service.pins.get("+16502530000"));
        assertTrue(GameEngine.events.contains("setPendingRegistrationWithPhone +16502530000"));
    }

    @Test
    public void mismatchedConfirmationIsRefusedBeforeAnyRequest() throws Exception {
        openRegister(true);
        RegisterEmailTabFragment emailTab = shown(shown(flow(), EnterContactDetailsFragment.class), RegisterEmailTabFragment.class);
        type(emailTab, R.id.emailEditText, "new@example.com");
        type(emailTab, R.id.confirmEditText, "other@example.com");
        emailTab.getView().findViewById(R.id.okButton).performClick();
        IdWindow.settle();
        // A refused confirmation shows a popup, no pin is issued, and the flow stays on page 1.
        assertNotNull(window.getSupportFragmentManager().findFragmentByTag("popupDialog"));
        assertEquals(View.GONE, emailTab.getView().findViewById(R.id.confirmValidImageView).getVisibility());
        assertTrue(id.service.pins.isEmpty());
        assertEquals(1, page());
    }

    @Test
    public void cancelOnThePinPageClearsThePendingRegistrationAndGoesBack() throws Exception {
        // A pending registration already set before opening makes the window start the flow
        // directly on the PIN page, without openRegister.
        GameEngine.pendingRegistration = new IdPendingRegistration("new@example.com", null, false);
        window = id.open(null);
        assertEquals(2, page());
        shown(flow(), EnterPinFragment.class).getView().findViewById(R.id.cancelButton).performClick();
        IdWindow.settle();
        assertNull(GameEngine.pendingRegistration);
        // Cancelling clears the pending registration, pops the flow and leaves one back stack
        // entry.
        assertEquals(1, window.getBackStackEntries().size());
        assertNull(flow());
    }
}
