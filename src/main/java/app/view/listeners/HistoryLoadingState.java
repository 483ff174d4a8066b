/*
 * Holds a q value, read through a(). c() posts this object itself, so a target receives the holder
 * rather than the bare value.
 */
package app.view.listeners;

public class HistoryLoadingState extends ObservableState {
    /**
     * Starts at NONE, so a target attached before any change still receives a value.
     */
    protected com.helpshift.j.a.a.q a = com.helpshift.j.a.a.q.NONE;

    public final com.helpshift.j.a.a.q a() {
        return a;
    }

    @Override
    protected final void c() {
        a(this);
    }
}
