package app.view.listeners;

public class k extends d {
    protected String a = "";

    public final String a() {
        return a;
    }

    @Override
    protected final void c() {
        a(this);
    }
}
