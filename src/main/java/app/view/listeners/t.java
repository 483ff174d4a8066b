/*
 * Holds a read-only flag starting false; c() passes this object to a.
 */
package app.view.listeners;

public class t extends ObservableState {

    protected boolean a = false;

    public final boolean a() {
        return a;
    }

    @Override
    protected final void c() {
        a(this);
    }
}
