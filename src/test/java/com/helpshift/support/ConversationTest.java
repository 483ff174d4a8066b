/*
 * Launches GameApp, starts HelpshiftTitan, sets an initial user message and asks for the
 * conversation screen. The resulting ParentActivity is then built from the intent GameApp started,
 * and every test works on that screen. Tests pass messages to c.agent, act on the reply box,
 * option picker, skip bubble or rating view, and read the message list back through texts. texts
 * idles the main looper before reading, so UI work posted by those calls has run.
 */
package com.helpshift.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.conversation.core.form.items.InputItem;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.conversation.core.messages.OptionInputMessage;
import com.helpshift.conversation.core.messages.ResolutionMessage;
import com.helpshift.conversation.core.messages.input.OptionInput;
import com.helpshift.conversation.options.Option;
import com.helpshift.j.i.c;
import com.helpshift.support.activities.ParentActivity;
import com.helpshift.support.adapters.MessageType;
import com.helpshift.support.widget.CSATView;
import com.sellerex.titan.GameApp;
import com.sellerex.titan.HelpshiftTitan;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    ParentActivity screen;
    RecyclerView messages;

    @Before
    public void openConversation() {
        Context context = RuntimeEnvironment.getApplication();
        // Built from the package's launch intent, so GameApp starts as it would from the launcher.
        GameApp game = Robolectric.buildActivity(GameApp.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        HelpshiftTitan.start("key", "support.example.com", "app");
        HelpshiftTitan.setInitialUserMessage("The game crashes");
        HelpshiftTitan.showConversation();
        // Runs posted main-thread work so the activity start requested by showConversation is
        // recorded before getNextStartedActivity reads it.
        ShadowLooper.idleMainLooper();
        screen = Robolectric.buildActivity(ParentActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        messages = screen.findViewById(R.id.hs__messagesList);
    }

    /**
     * Flattens a view tree depth-first: each TextView, including EditText and Button subclasses,
     * contributes its text plus a newline. Other leaf views contribute nothing. For a group
     * holding "Refunds" and "Ask within 14 days." it returns "Refunds\nAsk within 14 days.\n",
     * which FaqTest matches. Every call, recursive ones included, first idles the looper for up to
     * one second.
     */
    static String texts(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        // The instanceof test in the loop condition makes a non-group view end with an empty
        // string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void agentTextIsShownAsRow() {
        c.agent(new ConversationEvent(MessageType.ADMIN_TEXT_MESSAGE, "How can we help?"));
        assertTrue(texts(messages).contains("How can we help?"));
        assertTrue(HelpshiftTitan.isVisible());
    }

    @Test
    public void typedMessageIsSentAndShown() {
        EditText input = screen.findViewById(R.id.hs__messageText);
        // The initial user message is prefilled into the input box, and sending it clears the box.
        assertEquals("The game crashes", input.getText().toString());
        screen.findViewById(R.id.hs__sendMessageBtn).performClick();
        assertTrue(texts(messages).contains("The game crashes"));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void optionQuestionShowsPickerAndChoiceAnswersIt() {
        c.agent("Pick a topic", Arrays.asList(new Option("Billing"), new Option("Bugs")), false, "Skip");
        texts(messages);
        // For an option question the skip bubble stays hidden even though a skip label was given.
        assertEquals(View.GONE, screen.findViewById(R.id.skipOuterBubble).getVisibility());
        RecyclerView options = screen.getWindow().getDecorView().findViewById(R.id.hs__optionsList);
        // Adapter position 1 is the second option, Bugs, which must then appear in the message
        // list.
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(texts(messages).contains("Bugs"));
        // relativeLayout1 is visible again after the choice, and the following send shows typed
        // text is accepted once more.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relativeLayout1).getVisibility());
        ((EditText) screen.findViewById(R.id.hs__messageText)).setText("Since the update");
        screen.findViewById(R.id.hs__sendMessageBtn).performClick();
        assertTrue(texts(messages).contains("Since the update"));
    }

    @Test
    public void skippableFormQuestionShowsSkipBubble() {
        c.agent("Your email?", new InputItem("Email", "you@example.com", 2, false, "Not now"));
        texts(messages);
        TextView skip = screen.findViewById(R.id.skipBubbleTextView);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.skipOuterBubble).getVisibility());
        // The item's own label, not a fixed string, is shown in the skip bubble.
        assertEquals("Not now", skip.getText().toString());
        EditText input = screen.findViewById(R.id.hs__messageText);
        // The mask keeps only the variation bits, so the input class bits don't affect the
        // comparison with the email-address variation.
        assertEquals(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, input.getInputType() & InputType.TYPE_MASK_VARIATION);
        skip.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.skipOuterBubble).getVisibility());
    }

    @Test
    public void rejectedFormAnswerKeepsTextAndErrorUntilAValidOneIsSent() {
        c.agent("How many gems?", new InputItem("Gems", "", 3, true, null));
        EditText input = screen.findViewById(R.id.hs__messageText);
        // "five hundred" is refused: the typed text stays in the box and the error line shows. The
        // later "500" is sent, which clears the box and hides replyBoxLabelLayout.
        input.setText("five hundred");
        screen.findViewById(R.id.hs__sendMessageBtn).performClick();
        TextView error = screen.findViewById(R.id.errorReplyTextView);
        assertEquals("five hundred", input.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Please enter a valid number", error.getText().toString());
        input.setText("500");
        screen.findViewById(R.id.hs__sendMessageBtn).performClick();
        assertTrue(texts(messages).contains("500"));
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.replyBoxLabelLayout).getVisibility());
    }

    @Test
    public void confirmedResolutionTakesRatingAndNewConversationStartsEmpty() {
        OptionInput answers = new OptionInput();
        answers.options.add(new OptionInput.Option("Yes"));
        answers.options.add(new OptionInput.Option("No"));
        // A resolution message followed by a Yes/No option input; the last adapter position
        // therefore holds the yes/no buttons, and child 0 is Yes.
        c.agent(new ResolutionMessage(""));
        c.agent(new OptionInputMessage("", answers));
        texts(messages);
        ViewGroup yesNo = messages.findViewHolderForAdapterPosition(messages.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.selectable_options_container);
        yesNo.getChildAt(0).performClick();
        texts(messages);
        // After Yes, relativeLayout1 is hidden and the CSAT view shows; the RatingBar is its first
        // child.
        assertEquals(View.GONE, screen.findViewById(R.id.relativeLayout1).getVisibility());
        RatingBar stars = (RatingBar) ((CSATView) screen.findViewById(R.id.csat_view_layout)).getChildAt(0);
        // A single right-arrow key press on the stars is expected to make c.rating 1 and show the
        // thank-you toast.
        stars.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(1, c.rating);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.hs__new_conversation_btn).performClick();
        // The new conversation button empties the message list, so texts returns an empty string,
        // and relativeLayout1 shows again.
        assertEquals("", texts(messages));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relativeLayout1).getVisibility());
    }
}
