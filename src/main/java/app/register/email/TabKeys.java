package app.register.email;

// Owner of the tab key functions referenced by the key getters.
public final class TabKeys {
}
