// Stands in for the support-chat SDK core.
package com.helpshift.j.i;

import com.helpshift.conversation.core.PickerView;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.conversation.core.messages.OptionInputMessage;
import com.helpshift.conversation.core.messages.input.OptionInput;
import com.helpshift.conversation.options.Option;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c {
    public final com.helpshift.j.c.a_2 a = new com.helpshift.j.c.a_2();
    final boolean b;
    final Long c;
    final PickerView d;
    final List<ConversationEvent> f = new ArrayList<>();
    final Map<com.helpshift.b.b_2, Map<String, Object>> g = new HashMap<>();
    boolean h;
    boolean i = true;
    String j = "";

    public c(boolean showHistory, Long conversationId, PickerView picker) {
        this.b = showHistory;
        this.c = conversationId;
        this.d = picker;
        if (picker != null) {
            picker.a(f);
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

    public final void a(OptionInputMessage message, OptionInput.Option option, boolean confirm) {
        a(new ConversationEvent(com.helpshift.support.adapters.MessageType.USER_TEXT_MESSAGE, option.title));
    }

    public final void a(ConversationEvent message, String editedMessage, String oldMessage) {
        message.body = editedMessage;
        if (d != null) {
            d.b(f.indexOf(message), 1);
        }
    }

    public final void b(String query) {
        j = query == null ? "" : query;
    }

    public final void a(Option option, boolean skipped) {
        if (d != null) {
            d.toggleBottomSheet(true);
        }
        if (option != null) {
            a(new ConversationEvent(com.helpshift.support.adapters.MessageType.USER_TEXT_MESSAGE, option.title));
        }
    }

    public final void a(ConversationEvent message) {
        f.add(message);
        if (d != null) {
            d.a(f.size() - 1, 1);
            d.h();
        }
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
