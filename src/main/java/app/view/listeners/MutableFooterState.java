/*
 * Adds a setter that updates the level and posts this object, only on a real change.
 */
package app.view.listeners;

public class MutableFooterState extends FooterState {

    public final void a(com.helpshift.j.a.a.l level) {
        // Setting the current level again posts nothing.
        if (this.a != level) {
            this.a = level;
            a(this);
        }
    }
}
