package app.view.listeners;

public abstract class d {

    private com.helpshift.common.c.e a;
    e c;

    /**
     * Stores both references, then pushes the current state to the new target at once, because
     * every subclass's c() posts itself.
     */
    public final void a(com.helpshift.common.c.e dispatcher, e target) {
        this.a = dispatcher;
        this.c = target;
        c();
    }

    /**
     * After this, a(Object) posts nothing until a target is attached again.
     */
    public final void d() {
        c = null;
    }

    protected abstract void c();

    // Hands the value to the attached target through the dispatcher.
    public final void a(final Object value) {
        if (c != null) {
            com.helpshift.common.c.e dispatcher = this.a;
            if (dispatcher != null) {
                dispatcher.c(new com.helpshift.common.c.f() {
                    @Override
                    public final void a() {
                        // The target is read when the task runs, not when it was posted, so
                        // a target detached in between gets nothing.
                        e target = d.this.c;
                        if (target != null) {
                            target.a(value);
                        }
                    }
                });
            }
        }
    }
}
