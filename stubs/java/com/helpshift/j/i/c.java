// Stands in for the support-chat SDK core.
package com.helpshift.j.i;

import com.helpshift.conversation.core.PickerView;
import com.helpshift.conversation.core.form.items.InputItem;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.conversation.core.messages.OptionInputMessage;
import com.helpshift.conversation.core.messages.ResolutionMessage;
import com.helpshift.conversation.core.messages.input.OptionInput;
import com.helpshift.conversation.options.Option;
import com.helpshift.support.adapters.MessageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c {
    /**
     * Conversations live only in this static map, keyed by the active user's identifier as text,
     * so with no user the key is the string null and every message is lost with the process; the
     * SDK keeps conversations in storage and syncs them with its server.
     */
    static final Map<String, List<ConversationEvent>> k = new HashMap<>();
    static c l;
    static List<Option> m;
    static InputItem n;
    public static int unread;
    public static int rating;

    public final com.helpshift.j.c.a_2 a = new com.helpshift.j.c.a_2();
    final boolean b;
    final Long c;
    final PickerView d;
    final List<ConversationEvent> f;
    final Map<com.helpshift.b.b_2, Map<String, Object>> g = new HashMap<>();
    boolean h;
    boolean i = true;
    String j = "";

    public c(boolean showHistory, Long conversationId, PickerView picker) {
        this.b = showHistory;
        this.c = conversationId;
        this.d = picker;
        this.f = z();
        l = this;
        unread = 0;
        if (picker != null) {
            picker.a(f);
        }
    }

    static List<ConversationEvent> z() {
        String user = String.valueOf(com.helpshift.c_2.b());
        if (!k.containsKey(user)) {
            k.put(user, new ArrayList<ConversationEvent>());
        }
        return k.get(user);
    }

    // The server's side: an agent's message or resolution arrives in the user's conversation.
    public static void agent(ConversationEvent message) {
        List<ConversationEvent> messages = z();
        messages.add(message);
        if (l != null && l.f == messages && l.d != null) {
            l.d.a(messages.size() - 1, 1);
            l.d.h();
        }
        if (!com.helpshift.network.a.d.a().c()) {
            unread++;
        }
    }

    public static void agent(String question, List<Option> options, boolean skippable, String skipText) {
        m = options;
        n = null;
        agent(new ConversationEvent(MessageType.ADMIN_TEXT_MESSAGE, question));
        if (l != null && l.d != null) {
            l.d.showPicker(options, question, skippable, skipText);
        }
    }

    public static void agent(String question, InputItem item) {
        n = item;
        m = null;
        agent(new ConversationEvent(MessageType.ADMIN_TEXT_MESSAGE, question));
        if (l != null && l.d != null) {
            l.d.showError(item);
        }
    }

    // The server's side: the agent closes, archives or rejects the conversation.
    public static void agent(com.helpshift.j.a.a.l footer) {
        if (l != null && l.f == z()) {
            l.a(footer);
        }
    }

    static boolean valid(int inputType, String text) {
        switch (inputType) {
            case 2:
                return android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches();
            case 3:
                try {
                    Double.parseDouble(text);
                    return true;
                } catch (NumberFormatException e) {
                    return false;
                }
            default:
                return text.trim().length() > 0;
        }
    }

    final void w() {
        n = null;
        if (d != null) {
            d.e(true);
        }
    }

    final void a(com.helpshift.j.a.a.l footer) {
        if (d != null) {
            d.e(footer == com.helpshift.j.a.a.l.NONE);
            d.a(footer);
            d.h();
        }
    }

    public final void y() {
        h = true;
    }

    public final void x() {
        if (d != null) {
            d.g();
        }
    }

    public final void a(com.helpshift.b.b_2 event, Map<String, Object> meta) {
        g.put(event, meta);
    }

    // The first option of a choice that follows the resolution question confirms it.
    public final void a(OptionInputMessage message, OptionInput.Option option, boolean confirm) {
        a(new ConversationEvent(MessageType.USER_TEXT_MESSAGE, option.title));
        int at = f.indexOf(message);
        if (at > 0 && f.get(at - 1) instanceof ResolutionMessage && message.input.options.indexOf(option) == 0) {
            a(com.helpshift.j.a.a.l.CSAT_RATING);
        }
    }

    /**
     * Only the star count is kept, in a static field; the feedback text is ignored and nothing is
     * submitted, while the SDK sends the rating and feedback to its server.
     */
    public final void a(int stars, String feedback) {
        rating = stars;
        if (d != null) {
            d.b();
        }
    }

    public final void V() {
        f.clear();
        a(com.helpshift.j.a.a.l.NONE);
    }

    public final void a(ConversationEvent message, String editedMessage, String oldMessage) {
        message.body = editedMessage;
        if (d != null) {
            d.b(f.indexOf(message), 1);
        }
    }

    public final void b(String query) {
        j = query == null ? "" : query;
        if (m == null || d == null) {
            return;
        }
        List<Option> found = new ArrayList<>();
        for (Option option : m) {
            if (option.title.toLowerCase().contains(j.toLowerCase())) {
                found.add(option);
            }
        }
        if (j.isEmpty()) {
            d.hideClearButton();
        } else {
            d.showClearButton();
        }
        if (found.isEmpty()) {
            d.showEmptyPicker();
        } else {
            d.setOptions(found);
        }
    }

    public final void a(Option option, boolean skipped) {
        m = null;
        if (d != null) {
            d.toggleBottomSheet(true);
        }
        if (option != null) {
            a(new ConversationEvent(MessageType.USER_TEXT_MESSAGE, option.title));
        }
        w();
    }

    public final boolean a(ConversationEvent message) {
        if (n != null) {
            if (!valid(n.inputType, message.body)) {
                if (d != null) {
                    d.showValidationError(n.inputType);
                }
                return false;
            }
            w();
        }
        f.add(message);
        if (d != null) {
            d.a(f.size() - 1, 1);
            d.h();
        }
        return true;
    }

    public final void W() {
        i = true;
        if (d != null) {
            d.hideNetworkError();
        }
    }

    public final void X() {
        i = false;
        if (d != null) {
            d.showNetworkError(1);
        }
    }
}
