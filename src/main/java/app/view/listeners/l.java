/*
 * Adds nothing to s, so it reuses s's flag, setter and accessor.
 */
package app.view.listeners;

public class l extends s {
}
