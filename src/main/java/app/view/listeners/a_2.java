/*
 * Holds two boolean flags, both starting true and read-only here; c() passes this object to the
 * inherited a.
 */
package app.view.listeners;

public class a_2 extends ObservableState {
    protected boolean a = true;
    protected boolean b = true;

    public final boolean a() {
        return a;
    }

    public final boolean b() {
        return b;
    }

    @Override
    protected final void c() {
        a(this);
    }
}
