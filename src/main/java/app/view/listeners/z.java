package app.view.listeners;

public class z {

    public final com.helpshift.i.a.a_2 config;
    public final com.helpshift.j.c.a_2 store;

    public z(com.helpshift.i.a.a_2 config, com.helpshift.j.c.a_2 store) {
        this.config = config;
        this.store = store;
    }

    public static void a(p stateSet, com.helpshift.j.a.b.a_2 message, boolean pseudoMode) {
        boolean allowed;

        // The x flag wins over every g value. RESOLUTION_REJECTED is allowed only in pseudo mode.
        if (message.x) {
            allowed = false;
        } else if (com.helpshift.j.b_2.a(message.g)) {
            allowed = true;
        } else {
            allowed = message.g == com.helpshift.j.d.e.RESOLUTION_REJECTED && pseudoMode;
        }
        stateSet.b(allowed);
    }

    public final void a(MutableFooterState state, com.helpshift.j.a.b.a_2 message, boolean pseudo) {
        com.helpshift.j.a.a.l level = com.helpshift.j.a.a.l.NONE;
        // Order matters: x is checked first and maps to REDACTED_STATE whatever g is.
        // RESOLUTION_REQUESTED with config.d() false falls through, matches none of the later
        // checks, and stays NONE, as does any g not listed.
        if (message.x) {
            level = com.helpshift.j.a.a.l.REDACTED_STATE;
        } else if (message.g == com.helpshift.j.d.e.RESOLUTION_ACCEPTED) {
            level = store.c.b(message) ? com.helpshift.j.a.a.l.CSAT_RATING : com.helpshift.j.a.a.l.START_NEW_CONVERSATION;
        } else if (message.g == com.helpshift.j.d.e.REJECTED) {
            level = com.helpshift.j.a.a.l.REJECTED_MESSAGE;
        } else if (message.g == com.helpshift.j.d.e.ARCHIVED) {
            level = com.helpshift.j.a.a.l.ARCHIVAL_MESSAGE;
        } else if (message.g == com.helpshift.j.d.e.RESOLUTION_REQUESTED && config.d()) {
            level = com.helpshift.j.a.a.l.CONVERSATION_ENDED_MESSAGE;
        } else if (message.g == com.helpshift.j.d.e.RESOLUTION_REJECTED) {
            // In pseudo mode this gives NONE; otherwise it makes the same choice as
            // RESOLUTION_ACCEPTED.
            level = pseudo ? com.helpshift.j.a.a.l.NONE : (store.c.b(message) ? com.helpshift.j.a.a.l.CSAT_RATING : com.helpshift.j.a.a.l.START_NEW_CONVERSATION);
        } else if (message.g == com.helpshift.j.d.e.AUTHOR_MISMATCH) {
            level = com.helpshift.j.a.a.l.AUTHOR_MISMATCH;
        }
        // Called on every path; MutableFooterState.a posts only when the level differs.
        state.a(level);
    }

    public final void a(p stateSet, com.helpshift.j.a.b.a_2 message) {
        // True under exactly the condition that yields CONVERSATION_ENDED_MESSAGE above.
        stateSet.b(!message.x && message.g == com.helpshift.j.d.e.RESOLUTION_REQUESTED && config.d());
    }

    public boolean a(com.helpshift.j.a.b.a_2 message) {
        return a();
    }

    public final boolean a() {
        // True only when config.a gives false for "fullPrivacy" and true for "allowUserAttachments".
        return !config.a("fullPrivacy") && config.a("allowUserAttachments");
    }

    public final void a(g userData) {
        store.a(userData.b());
    }
}
