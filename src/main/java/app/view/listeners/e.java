package app.view.listeners;

public interface e {
    void a(Object state);
}
