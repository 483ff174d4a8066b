/*
 * Holds two flags set once by the protected constructor and read through a() and b(). c() passes
 * this object to the inherited a.
 */
package app.view.listeners;

public class w extends ObservableState {
    protected boolean a;
    protected boolean b;

    protected w(boolean first, boolean second) {
        this.a = first;
        this.b = second;
    }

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
