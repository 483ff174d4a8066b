package app.view.listeners;

public class h extends d {
    protected boolean a;

    public final boolean a() {
        return a;
    }

    @Override
    protected final void c() {
        a(this);
    }

    public final void b(boolean flag) {
        if (this.a != flag) {
            this.a = flag;
            a(this);
        }
    }
}
