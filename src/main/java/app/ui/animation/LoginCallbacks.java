/*
 * The closed dialog is passed in, so a listener can tell which one it was.
 */
package app.ui.animation;

/**
 * Told by MainActivity when a login dialog it showed has closed, so the page can turn its buttons
 * back on.
 */
public interface LoginCallbacks {
    void onDialogDismissed(LoginDialog dialog);
}
