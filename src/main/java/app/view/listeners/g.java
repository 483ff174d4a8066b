/*
 * Holds an optional record a and a flag b; b() gives the record's d, or an empty string when
 * either is null.
 */
package app.view.listeners;

public class g extends ObservableState {
    protected com.helpshift.j.d.d a;
    protected boolean b = true;

    public final com.helpshift.j.d.d a() {
        return a;
    }

    public final String b() {
        return (a == null) ? "" : a.d == null ? "" : a.d;
    }

    @Override
    protected final void c() {
        a(this);
    }
}
