/*
 * Holds text b, which starts as an empty string, and flag a, set at construction. c() passes this
 * object to a.
 */
package app.view.listeners;

public class v extends ObservableState {

    protected String b = "";
    protected boolean a;

    protected v(boolean active) {
        this.a = active;
    }

    public final String b() {
        return b;
    }

    @Override
    protected final void c() {
        a(this);
    }

}
