/*
 * Holds one flag. Its setter writes without passing itself on, unlike c(), which hands this to a.
 */
package app.view.listeners;

public class s extends ObservableState {

    protected boolean a;

    public final boolean a() {
        return a;
    }

    @Override
    protected final void c() {
        a(this);
    }

    public final void a(boolean flag) {
        this.a = flag;
    }
}
