/*
 * Accepts a message only when message.a() is false and z's rule holds: fullPrivacy off and
 * allowUserAttachments on.
 */
package app.view.listeners;

public class c extends z {

    public c(com.helpshift.i.a.a_2 config, com.helpshift.j.c.a_2 store) {
        super(config, store);
    }

    @Override
    public final boolean a(com.helpshift.j.a.b.a_2 message) {
        return !message.a() && super.a(message);
    }
}
