/*
 * Stores a selection and passes itself on. A query that differs from b() is stored in a and clears
 * any existing selection.
 */
package app.view.listeners;

public class q extends x {
    public q(boolean active) {
        super(active);
    }

    public final void a(x.a_2 selection) {
        this.b = selection;
        a(this);
    }

    public final void a(String query) {
        if (!b().equals(query)) {
            a = query;
            if (a() != null) {
                a((x.a_2) null);
            }
        }
    }

}
