package app.view.listeners;

public class r extends y {
    public final void a(boolean flag) {
        if (this.a == flag) return;
        this.a = flag;
        a(this);
    }
}
