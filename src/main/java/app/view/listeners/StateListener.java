/*
 * Receives what ObservableState posts, untyped; its subclasses here post themselves.
 */
package app.view.listeners;

public interface StateListener {
    void a(Object state);
}
