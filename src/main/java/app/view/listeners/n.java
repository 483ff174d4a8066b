/*
 * Sets u's flag and passes itself to the inherited a only on change.
 */
package app.view.listeners;

public class n extends u {
    public final void a(boolean flag) {
        if (this.a == flag) return;
        this.a = flag;
        a(this);
    }
}
