/*
 * Wraps a drawable in an InsetDrawable so it draws shrunk by the four insets, and keeps the
 * unwrapped drawable reachable.
 */
package app.core.view.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * Draws a view's background inside the view's padding; drawable is the background as it was set.
 */
public final class PaddedDrawable extends InsetDrawable {
    /**
     * Kept here so callers can reach the original without unwrapping the inset.
     */
    public final Drawable drawable;

    public PaddedDrawable(Drawable drawable, int left, int top, int right, int bottom) {
        super(drawable, left, top, right, bottom);
        this.drawable = drawable;
    }
}
