/*
 * Records the system window insets that the framework passes to fitSystemWindows and pushes them
 * to registered listeners. A layout-change listener is registered only while the view is attached.
 */
package com.sellerex.id.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.sdk.core.view.RootLayoutChangeListener;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class RootFrameLayout extends FrameLayout {

    /**
     * Added on attach and removed on detach, so it is registered once per attachment.
     */
    public final View.OnLayoutChangeListener layoutChangeListener = new RootLayoutChangeListener(this);

    /**
     * Insertion-ordered; a listener added twice is stored once and notified once per change.
     */
    public final Set<SystemWindowInsetsListener> insetsListeners = new LinkedHashSet<SystemWindowInsetsListener>();

    /**
     * Starts empty, so a listener added before the first fitSystemWindows call receives a zero
     * rect.
     */
    public Rect systemWindowInsets = new Rect();

    public RootFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RootFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void notifyInsetsChanged() {
        for (SystemWindowInsetsListener listener : insetsListeners) {
            listener.onSystemWindowInsetsChanged(systemWindowInsets);
        }
    }

    public final void addInsetsListener(SystemWindowInsetsListener insetsListener) {
        insetsListeners.add(insetsListener);
        // The new listener receives the current insets at once, so it never waits for the next
        // change.
        insetsListener.onSystemWindowInsetsChanged(systemWindowInsets);
    }

    @Override
    public final boolean fitSystemWindows(Rect insets) {
        systemWindowInsets = insets;
        Iterator<SystemWindowInsetsListener> iterator = insetsListeners.iterator();
        while (iterator.hasNext()) {
            SystemWindowInsetsListener next = iterator.next();
            next.onSystemWindowInsetsChanged(this.systemWindowInsets);
        }
        // Returning false leaves the insets unconsumed, so the framework continues dispatching
        // them to children.
        return false;
    }

    public final Rect getSystemWindowInsets() {
        return this.systemWindowInsets;
    }

    @Override
    public final void onAttachedToWindow() {
        super.addOnLayoutChangeListener(layoutChangeListener);
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        super.removeOnLayoutChangeListener(layoutChangeListener);
    }


    public interface SystemWindowInsetsListener {
        void onSystemWindowInsetsChanged(Rect insets);
    }
}
