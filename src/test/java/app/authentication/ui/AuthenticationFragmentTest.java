/*
 * Opens a fresh window three times and checks which back-stack entry ends up on top after tapping
 * login, the register link and the FAQ button. settle() runs pending work after each tap so the
 * new screen has been pushed before the assertion.
 */
package app.authentication.ui;

import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.widget.TextView;

import app.faq.FaqFragment;
import app.login.email.LoginPagerFragment;
import app.register.email.RegisterFlowFragment;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.IdWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationFragmentTest {
    @Test
    public void loginRegisterAndFaqOpenTheirScreens() throws Exception {
        IdWindow id = new IdWindow();
        try {
            MainActivity window = id.open(null);
            window.findViewById(R.id.loginButton).performClick();
            IdWindow.settle();
            assertTrue(window.backStack.getTopEntry() instanceof LoginPagerFragment.BackStackEntry);

            // A window is opened again so each tap starts from the start screen instead of the
            // screen pushed by the previous tap.
            window = id.open(null);
            TextView register = window.findViewById(R.id.register);
            Spanned text = (Spanned) register.getText();
            // The register link is a clickable span inside the text, not a separate view, so the
            // test fetches the RegisterLinkSpan and calls its onClick with the TextView.
            text.getSpans(0, text.length(), RegisterLinkSpan.class)[0].onClick(register);
            IdWindow.settle();
            assertTrue(window.backStack.getTopEntry() instanceof RegisterFlowFragment.BackStackEntry);

            window = id.open(null);
            window.findViewById(R.id.faqButton).performClick();
            IdWindow.settle();
            assertTrue(window.backStack.getTopEntry() instanceof FaqFragment.BackStackEntry);
        } finally {
            // The window is closed even when an assertion fails, so later tests do not inherit it.
            id.close();
        }
    }
}
