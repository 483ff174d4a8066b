/*
 * Gathers view helpers: inset handling set up once per view, callbacks deferred until layout,
 * on-screen frames, scrolling a focused or given view into the visible area, touch hit tests,
 * ancestor lookup, press animation and background inner shadows. The scroll helpers work out a
 * bottom offset and then post one of the scroll runnables, which read window positions later on
 * the view's message queue. The inner shadow layer type is computed lazily once and shared by all
 * views.
 */
package app.core.config;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import app.ViewHelpersKt;
import app.shadow.NinePatchShadows;

import com.sellerex.id.view.RootFrameLayout;

import java.util.WeakHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ViewExtensionsKt {
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinPackage(ViewExtensionsKt.class, "supercellId_release"),
            "innerShadowLayerType", "getInnerShadowLayerType(Landroid/view/View;)I"))};
    /**
     * Computed on first access from SdkVersionProvider and then reused for every view, since the
     * value does not depend on the view.
     */
    public static final Lazy innerShadowLayerType$delegate = LazyKt.lazy(SdkVersionProvider.INSTANCE);
    /**
     * Weak keys let views that are no longer referenced drop out; the values are always null, so
     * the map only serves as a set.
     */
    public static final WeakHashMap<View, Object> attachedViews = new WeakHashMap<>();

    // Sets up the handling only once per view; the listener drives the updater while attached
    public static final void setupInsetsHandling(View view, int insetMode, boolean forceInset, int insetParentId) {
        // Repeated calls for the same view are no-ops, so later insetMode or forceInset values are
        // ignored.
        if (!attachedViews.containsKey(view)) {
            attachedViews.put(view, null);
            // At most one of these two is non-null, depending on the view's class.
            ScrollView scrollView = view instanceof ScrollView ? (ScrollView) view : null;
            NestedScrollView nestedScrollView = view instanceof NestedScrollView ? (NestedScrollView) view : null;
            // The four references start empty and are shared by the updater and the attach
            // listener, so a value stored by one is visible to the other.
            Ref.ObjectRef targetRef = new Ref.ObjectRef<>();
            targetRef.element = null;
            Ref.ObjectRef childRef = new Ref.ObjectRef<>();
            childRef.element = null;
            Ref.ObjectRef paddingRef = new Ref.ObjectRef<>();
            paddingRef.element = null;
            Ref.ObjectRef rootLayoutRef = new Ref.ObjectRef<>();
            rootLayoutRef.element = null;
            InsetsApplier updater = new InsetsApplier(view, targetRef, childRef, paddingRef, rootLayoutRef, forceInset, insetMode, scrollView, nestedScrollView);
            view.addOnAttachStateChangeListener(new InsetsAttachListener(view, rootLayoutRef, updater, targetRef, insetParentId, childRef, scrollView, paddingRef));
        }
    }

    public static final void afterLaidOut(View view, Function0<Unit> block) {
        Intrinsics.checkParameterIsNotNull(view, "$this$afterLaidOut");
        Intrinsics.checkParameterIsNotNull(block, "block");
        // Runs the block at once if the view has been laid out at least once; otherwise it is
        // deferred to a layout change listener built from the view and the block.
        if (ViewCompat.isLaidOut(view)) {
            block.invoke();
        } else {
            view.addOnLayoutChangeListener(new OneShotLayoutListener(view, block));
        }
    }

    public static final Rect getFrameOnScreen(View view) {
        Intrinsics.checkParameterIsNotNull(view, "$this$frameOnScreen");
        // For a view at (40, 100) that measures 200x50, the result is Rect(40, 100, 240, 150).
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int x = location[0];
        int right = view.getWidth() + x;
        int y = location[1];
        return new Rect(left, top, right, view.getHeight() + y);
    }

    public static final void scrollFocusedIntoView(NestedScrollView nestedScrollView, int bottomOffset) {
        View currentFocus;
        Context context = nestedScrollView.getContext();
        // Only an Activity context can report a focused view; with any other context the call does
        // nothing.
        if (!(context instanceof Activity)) {
            context = null;
        }
        Activity activity = (Activity) context;
        if (activity != null && (currentFocus = activity.getCurrentFocus()) != null) {
            // Posted so the runnable reads positions later on the view's message queue rather than
            // during this call.
            nestedScrollView.post(new NestedScrollIntoViewRunnable(currentFocus, nestedScrollView, bottomOffset));
        }
    }

    /**
     * Does the same as the NestedScrollView overload, for a plain ScrollView.
     */
    public static final void scrollFocusedIntoView(ScrollView scrollView, int bottomOffset) {
        View currentFocus;
        Context context = scrollView.getContext();
        if (!(context instanceof Activity)) {
            context = null;
        }
        Activity activity = (Activity) context;
        if (activity != null && (currentFocus = activity.getCurrentFocus()) != null) {
            scrollView.post(new ScrollIntoViewRunnable(currentFocus, scrollView, bottomOffset));
        }
    }

    public static final void smoothScrollTo(NestedScrollView nestedScrollView, View view) {
        Intrinsics.checkParameterIsNotNull(nestedScrollView, "$this$smoothScrollTo");
        Intrinsics.checkParameterIsNotNull(view, "view");
        int sdkInt = Build.VERSION.SDK_INT;
        int bottomOffset = 0;
        // Before API 28 the part covered by the bottom system inset is kept clear
        if (sdkInt < 28) {
            RootFrameLayout rootLayout = findRootFrameLayout(nestedScrollView);
            if (rootLayout != null) {
                Rect rootFrame = getFrameOnScreen(rootLayout);
                // Gives how far the scroll view's bottom reaches into the bottom system inset.
                // With a root bottom of 1920, an inset of 100 and a scroll view bottom of 1900,
                // the overlap is 1900 - 1820 = 80.
                int overlap = getFrameOnScreen(nestedScrollView).bottom - (rootFrame.bottom - rootLayout.getSystemWindowInsets().bottom);
                int insetBottom = rootLayout.getSystemWindowInsets().bottom;
                // The offset is the overlap clamped to the range 0 to inset: a negative overlap
                // leaves it at 0, and a scroll view reaching past the root's bottom uses the full
                // inset.
                if (Intrinsics.compare(overlap, 0) >= 0) {
                    bottomOffset = Intrinsics.compare(overlap, insetBottom) > 0 ? insetBottom : overlap;
                }
            }
        }
        nestedScrollView.post(new NestedScrollViewFocusRunnable(nestedScrollView, view, bottomOffset));
    }

    /**
     * Computes the same offset as the NestedScrollView overload, for a plain ScrollView.
     */
    public static final void smoothScrollTo(ScrollView scrollView, View view) {
        Intrinsics.checkParameterIsNotNull(scrollView, "$this$smoothScrollTo");
        Intrinsics.checkParameterIsNotNull(view, "view");
        int sdkInt = Build.VERSION.SDK_INT;
        int bottomOffset = 0;
        // Before API 28 the part covered by the bottom system inset is kept clear
        if (sdkInt < 28) {
            RootFrameLayout rootLayout = findRootFrameLayout(scrollView);
            if (rootLayout != null) {
                Rect rootFrame = getFrameOnScreen(rootLayout);
                int overlap = getFrameOnScreen(scrollView).bottom - (rootFrame.bottom - rootLayout.getSystemWindowInsets().bottom);
                int insetBottom = rootLayout.getSystemWindowInsets().bottom;
                if (Intrinsics.compare(overlap, 0) >= 0) {
                    bottomOffset = Intrinsics.compare(overlap, insetBottom) > 0 ? insetBottom : overlap;
                }
            }
        }
        scrollView.post(new ScrollViewFocusRunnable(scrollView, view, bottomOffset));
    }

    public static final boolean isInsideView(View view, MotionEvent motionEvent) {
        // Event coordinates are relative to the view, so the test compares them against 0 to width
        // and 0 to height with the edges included; x equal to the width still counts as inside.
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        return x >= 0.0f && y >= 0.0f && x <= ((float) (view.getRight() - view.getLeft())) && y <= ((float) (view.getBottom() - view.getTop()));
    }

    public static final View findAncestorById(View view, int id) {
        // A non-positive id returns null. Only ancestors are compared, never the view itself, and
        // the search stops with null at the first parent that is not a View.
        if (id > 0) {
            do {
                ViewParent parent = view.getParent();
                if (!(parent instanceof View)) {
                    return null;
                }
                view = (View) parent;
            } while (view.getId() != id);
            return view;
        }
        return null;
    }

    public static final void setPressAnimation(View view, final int style, final int trackingId) {
        // Each call makes a new flag, so each view's listener has its own pressed state; the new
        // listener replaces any touch listener the view had before.
        final Ref.BooleanRef pressed = new Ref.BooleanRef();
        pressed.element = false;
        view.setOnTouchListener(new PressAnimationTouchListener(pressed, style, trackingId));
    }

    public static final void setPaddingIfChanged(View view, int left, int top, int right, int bottom) {
        if (left != view.getPaddingLeft() || top != view.getPaddingTop() || right != view.getPaddingRight() || bottom != view.getPaddingBottom()) {
            view.setPadding(left, top, right, bottom);
        }
    }

    public static final void setupBackgroundInnerShadow(View view, float blurRadius, float dx, float dy, float alpha, float insetSpread) {
        Intrinsics.checkParameterIsNotNull(view, "$this$setupBackgroundInnerShadow");
        // The layer type is set even when the background is not a ColorDrawable, and in that case
        // the background is left unchanged.
        view.setLayerType(getInnerShadowLayerType(view), null);
        Drawable background = view.getBackground();
        if (!(background instanceof ColorDrawable)) {
            background = null;
        }
        ColorDrawable colorDrawable = (ColorDrawable) background;
        if (colorDrawable != null) {
            int color = colorDrawable.getColor();
            NinePatchShadows ninePatchShadows = NinePatchShadows.INSTANCE;
            Resources resources = view.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            // Blur, offsets and spread are given in dp and multiplied by the density, while alpha
            // is passed as it is; at density 3 a blur radius of 4 becomes 12 px.
            ViewCompat.setBackground(view, ninePatchShadows.createShadowDrawable(resources, color, ViewHelpersKt.density * blurRadius, ViewHelpersKt.density * dx, ViewHelpersKt.density * dy, alpha, insetSpread * ViewHelpersKt.density));
        }
    }

    public static final ViewGroup.MarginLayoutParams getMarginLayoutParams(View view) {
        Intrinsics.checkParameterIsNotNull(view, "$this$marginLayoutParams");
        // Returns null when the view has no layout params or its params carry no margins.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            layoutParams = null;
        }
        return (ViewGroup.MarginLayoutParams) layoutParams;
    }

    public static final <T extends View> void relayout(T t) {
        Intrinsics.checkParameterIsNotNull(t, "$this$relayout");
        // The view is measured again at its current measured size and laid out at its current
        // bounds.
        t.measure(View.MeasureSpec.makeMeasureSpec(t.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(t.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        t.layout(t.getLeft(), t.getTop(), t.getRight(), t.getBottom());
    }

    /**
     * Returns the nearest RootFrameLayout ancestor, or null when the parent chain ends first; the
     * view itself is not checked.
     */
    public static final RootFrameLayout findRootFrameLayout(View view) {
        while (true) {
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                return null;
            }
            if (parent instanceof RootFrameLayout) {
                return (RootFrameLayout) parent;
            }
            view = (View) parent;
        }
    }

    public static final void setDimmed(AppCompatButton appCompatButton, boolean dimmed) {
        Intrinsics.checkParameterIsNotNull(appCompatButton, "$this$isDimmed");
        // The factor 0.5 or 1.0 is applied to the current text color, so the result builds on
        // whatever color is set when this is called.
        appCompatButton.setTextColor(ViewHelpersKt.withAlpha(appCompatButton.getCurrentTextColor(), dimmed ? 0.5f : 1.0f));
    }

    public static final int getInnerShadowLayerType(View view) {
        Intrinsics.checkParameterIsNotNull(view, "$this$innerShadowLayerType");
        // Every view gets the same lazily computed value; the receiver is only null-checked.
        return ((Number) innerShadowLayerType$delegate.getValue()).intValue();
    }
}
