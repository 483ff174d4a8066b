/*
 * Holds a string, read by b() and empty at first, and an a_2 read by a(). c() posts this object.
 */
package app.view.listeners;

public class x extends ObservableState {
    protected String a = "";
    protected a_2 b;

    protected x(boolean active) {
    }

    public final a_2 a() {
        return b;
    }

    public final String b() {
        return a;
    }

    @Override
    protected final void c() {
        a(this);
    }

    public static class a_2 {
    }
}
