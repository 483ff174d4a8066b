/*
 * Starts GameApp and support, and before each test loads one FAQ section holding a single question
 * through Faqs.server. Tests open that question either directly by id or by tapping a suggestion
 * in a conversation; both paths must render the title and body as consecutive text lines. next
 * idles the looper and builds the ParentActivity that the given activity last started, so a chain
 * of screens is followed one hop at a time. ConversationTest.texts flattens each screen to text.
 */
package com.helpshift.support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.helpshift.R;
import com.helpshift.conversation.core.messages.SuggestionMessage;
import com.helpshift.j.i.c;
import com.helpshift.support.activities.ParentActivity;
import com.helpshift.support.faq.Faqs;
import com.sellerex.titan.GameApp;
import com.sellerex.titan.HelpshiftTitan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FaqTest {
    GameApp game;

    @Before
    public void startGame() {
        Context context = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(GameApp.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        HelpshiftTitan.start("key", "support.example.com", "app");
        // The ids "faq-42" and "billing" here are what showSingleFAQ and the suggestion below
        // refer to.
        Faqs.server(new Faqs.Section("billing", "Billing", new Faqs.Question("faq-42", "Refunds", "Ask within 14 days.")));
    }

    static ParentActivity next(Activity from) {
        ShadowLooper.idleMainLooper();
        return Robolectric.buildActivity(ParentActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void singleFaqShowsTitleAndBody() {
        HelpshiftTitan.showSingleFAQ("faq-42");
        // android.R.id.content covers the whole screen, and the expected text requires the title
        // view to come directly before the body view in traversal order.
        assertTrue(ConversationTest.texts(next(game).findViewById(android.R.id.content)).contains("Refunds\nAsk within 14 days.\n"));
    }

    @Test
    public void suggestionTapShowsFaq() {
        HelpshiftTitan.showConversation();
        ParentActivity conversation = next(game);
        SuggestionMessage message = new SuggestionMessage("");
        // The suggestion names the same question and section registered in startGame, so tapping
        // it can resolve that FAQ.
        message.suggestions.add(new SuggestionMessage.FaqSuggestion("Refunds", "faq-42", "billing"));
        c.agent(message);
        RecyclerView messages = conversation.findViewById(R.id.hs__messagesList);
        ConversationTest.texts(messages);
        // Position 0 is expected to hold the suggestion message; row 0, child 0 of its table is
        // the first suggestion.
        TableLayout table = messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.suggestionsListStub);
        ((TableRow) table.getChildAt(0)).getChildAt(0).performClick();
        // Tapping the suggestion starts another ParentActivity from the conversation screen, so
        // next follows it from conversation, not from game.
        assertTrue(ConversationTest.texts(next(conversation).findViewById(android.R.id.content)).contains("Refunds\nAsk within 14 days.\n"));
    }
}
