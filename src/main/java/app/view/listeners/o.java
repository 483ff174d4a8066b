/*
 * Edits v's text b: a() clears it and always passes itself on, while a(String) ignores null or
 * unchanged text.
 */
package app.view.listeners;

public class o extends v {

    public o(boolean active) {
        super(active);
    }

    public final void a() {
        b = "";
        a(this);
    }

    public final void a(String text) {
        if (text != null) {
            if (!text.equals(this.b)) {
                this.b = text;
                a(this);
            }
        }
    }

}
