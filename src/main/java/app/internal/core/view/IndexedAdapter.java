package app.internal.core.view;

/**
 * Marks a list adapter whose rows FastScroll can name in its bubble while scrolling.
 */
public interface IndexedAdapter {
}
