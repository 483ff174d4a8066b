/*
 * Base for single-target state holders. Attaching with a(dispatcher, target) posts the current
 * state at once. Each later post goes to the dispatcher's c as a task, and d() detaches. Posting
 * needs both a target and a dispatcher, so nothing is sent before the first attach.
 */
package app.view.listeners;

public abstract class ObservableState {

    private com.helpshift.common.c.e dispatcher;
    /**
     * Null until the first attach and again after d(). There is one target at a time, because a
     * later attach replaces it.
     */
    StateListener target;

    /**
     * Stores both references, then pushes the current state to the new target at once, because
     * every subclass's c() posts itself.
     */
    public final void a(com.helpshift.common.c.e dispatcher, StateListener target) {
        this.dispatcher = dispatcher;
        this.target = target;
        c();
    }

    /**
     * After this, a(Object) posts nothing until a target is attached again.
     */
    public final void d() {
        target = null;
    }

    protected abstract void c();

    // Hands the value to the attached target through the dispatcher.
    public final void a(final Object value) {
        // When no target is attached at this point, the value is dropped rather than queued for
        // later.
        if (target != null) {
            com.helpshift.common.c.e dispatcher = this.dispatcher;
            if (dispatcher != null) {
                dispatcher.c(new com.helpshift.common.c.f() {
                    @Override
                    public final void a() {
                        // The target is read when the task runs, not when it was posted, so
                        // a target detached in between gets nothing.
                        StateListener target = ObservableState.this.target;
                        if (target != null) {
                            target.a(value);
                        }
                    }
                });
            }
        }
    }
}
