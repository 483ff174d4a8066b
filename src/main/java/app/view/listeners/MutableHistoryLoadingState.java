/*
 * Adds a setter that updates the status and posts this object, only when the status actually
 * changes.
 */
package app.view.listeners;

public class MutableHistoryLoadingState extends HistoryLoadingState {
    public final void a(com.helpshift.j.a.a.q status) {
        // Setting the current status again posts nothing.
        if (this.a != status) {
            this.a = status;
            a(this);
        }
    }
}
