package com.helpshift.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.conversation.core.form.items.InputItem;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.conversation.options.Option;
import com.helpshift.j.i.c;
import com.helpshift.support.activities.ParentActivity;
import com.helpshift.support.adapters.MessageType;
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

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    ParentActivity screen;
    RecyclerView messages;

    @Before
    public void openConversation() {
        Context context = RuntimeEnvironment.getApplication();
        GameApp game = Robolectric.buildActivity(GameApp.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        HelpshiftTitan.start("key", "support.example.com", "app");
        HelpshiftTitan.showConversation();
        ShadowLooper.idleMainLooper();
        screen = Robolectric.buildActivity(ParentActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        messages = screen.findViewById(R.id.hs__messagesList);
    }

    static String texts(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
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
        input.setText("The game crashes");
        screen.findViewById(R.id.hs__sendMessageBtn).performClick();
        assertTrue(texts(messages).contains("The game crashes"));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void optionQuestionShowsPickerAndChoiceAnswersIt() {
        c.agent("Pick a topic", Arrays.asList(new Option("Billing"), new Option("Bugs")), false, "Skip");
        texts(messages);
        assertEquals(View.GONE, screen.findViewById(R.id.skipOuterBubble).getVisibility());
        RecyclerView options = screen.getWindow().getDecorView().findViewById(R.id.hs__optionsList);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(texts(messages).contains("Bugs"));
    }

    @Test
    public void skippableFormQuestionShowsSkipBubble() {
        c.agent("Your email?", new InputItem("Email", "you@example.com", 2, false, "Not now"));
        texts(messages);
        TextView skip = screen.findViewById(R.id.skipBubbleTextView);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.skipOuterBubble).getVisibility());
        assertEquals("Not now", skip.getText().toString());
        EditText input = screen.findViewById(R.id.hs__messageText);
        assertEquals(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, input.getInputType() & InputType.TYPE_MASK_VARIATION);
        skip.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.skipOuterBubble).getVisibility());
    }
}
