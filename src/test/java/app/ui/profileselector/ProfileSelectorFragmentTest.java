/*
 * Seeds three saved logins into GameEngine.accounts before each test, then drives the profile
 * selector rows. A row whose account can be loaded finishes the window with a loadAccount event. A
 * row that cannot opens a login page prefilled with the phone number, plus a LoginDialog popup.
 * Deleting rows goes through the ConfirmDialogFragment popup, and the test checks that the tapped
 * row is removed from the list. Each test opens a window from the shared IdWindow, which close()
 * shuts afterwards.
 */
package app.ui.profileselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import app.login.email.LoginPagerFragment;
import app.ui.animation.LoginDialog;

import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.IdWindow;

import engine.GameEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileSelectorFragmentTest {
    private IdWindow id;

    @Before
    public void savedLogins() throws Exception {
        id = new IdWindow();
        GameEngine.gameAccountToken = "";
        // Rows follow this insertion order. The second, phone-only account is the one the click
        // test expects to open login instead of loading.
        GameEngine.accounts.add(new IdAccount("scid-1", "a@example.com", null, "#P1", "scid-1", null));
        GameEngine.accounts.add(new IdAccount("scid-2", null, "+358401234567", "#P2", "", null));
        GameEngine.accounts.add(new IdAccount("scid-3", "c@example.com", null, "#P3", "scid-3", null));
    }

    @After
    public void close() {
        id.close();
    }

    /**
     * Index counts children of profileList, so after a deletion the remaining rows shift down.
     */
    private static View row(MainActivity window, int index) {
        return ((LinearLayout) window.findViewById(R.id.profileList)).getChildAt(index);
    }

    @Test
    public void rowWithTokenLoadsItAndRowWithoutOpensPrefilledLogin() {
        MainActivity window = id.open(null);
        row(window, 0).findViewById(R.id.profileAccountView).performClick();
        IdWindow.settle();
        assertTrue(GameEngine.events.contains("loadAccount a@example.com null true"));
        assertTrue(window.isFinishing());

        // The first click finished the window, so a new one is opened for the second row.
        window = id.open(null);
        row(window, 1).findViewById(R.id.profileAccountView).performClick();
        IdWindow.settle();
        assertEquals("+358401234567", ((LoginPagerFragment.BackStackEntry) window.backStack.getTopEntry()).preFillPhone);
        assertTrue(window.getSupportFragmentManager().findFragmentByTag("popupDialog") instanceof LoginDialog);
    }

    @Test
    public void deleteAfterAnotherDeleteCollapsesTheTappedRow() {
        MainActivity window = id.open(null);
        // Rows are captured before any deletion so the removed view and the shifted row can be
        // compared afterwards.
        View first = row(window, 0);
        View second = row(window, 1);
        View third = row(window, 2);
        // Deletes the first row, then the second, confirming each through the popup's OK button;
        // settling after each click lets the popup appear and then close.
        for (View row : new View[] {first, second}) {
            row.findViewById(R.id.deleteAccountButton).performClick();
            IdWindow.settle();
            ((ConfirmDialogFragment) window.getSupportFragmentManager().findFragmentByTag("popupDialog")).getView().findViewById(R.id.okButton).performClick();
            IdWindow.settle();
        }
        assertTrue(GameEngine.events.contains("forgetAccount scid-2 null"));
        assertNull(second.getParent());
        // With two of three rows deleted, the former third row is now at index 0.
        assertEquals(third, row(window, 0));
    }
}
