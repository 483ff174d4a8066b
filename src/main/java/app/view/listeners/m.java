/*
 * Sets t's flag and passes itself to the inherited a only on change.
 */
package app.view.listeners;

public class m extends t {

    public final void a(boolean flag) {
        if (this.a != flag) {
            this.a = flag;
            a(this);
        }
    }

}
