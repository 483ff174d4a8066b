/*
 * Setters for w's two flags. Each one writes its flag and passes this object to the inherited a
 * only when the value actually changes.
 */
package app.view.listeners;

public class p extends w {
    public p(boolean first, boolean second) {
        super(first, second);
    }

    public final void a(boolean first) {
        if (this.a != first) {
            this.a = first;
            a(this);
        }
    }

    public final void b(boolean second) {
        if (this.b != second) {
            this.b = second;
            a(this);
        }
    }
}
