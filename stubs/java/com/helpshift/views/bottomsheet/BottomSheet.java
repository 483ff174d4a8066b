// Stands in for the support-chat SDK core.
package com.helpshift.views.bottomsheet;

import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomSheet {
    public final View sheetView;
    public final Window window;
    public final View dropView;
    public final View backdropView;
    public final boolean backdrop;
    public final float widthRatio;
    public final CoordinatorLayout wrapperLayout;
    public final FrameLayout sheetContainer;
    public final List<BottomSheetBehavior.BottomSheetCallback> callbacks = new ArrayList<>();
    public boolean expanded = true;

    public BottomSheet(View sheetView, Window window, View dropView, View backdropView, boolean backdrop, float widthRatio,
                       CoordinatorLayout wrapperLayout, FrameLayout sheetContainer) {
        this.sheetView = sheetView;
        this.window = window;
        this.dropView = dropView;
        this.backdropView = backdropView;
        this.backdrop = backdrop;
        this.widthRatio = widthRatio;
        this.wrapperLayout = wrapperLayout;
        this.sheetContainer = sheetContainer;
    }

    public final void addCallback(BottomSheetBehavior.BottomSheetCallback callback) {
        callbacks.add(callback);
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final void showOverDropView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (dropView.getWidth() * widthRatio), dropView.getHeight(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.addContentView(wrapperLayout, params);
    }

    public final void dismiss() {
        remove(wrapperLayout);
        remove(backdropView);
    }

    private static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static class Builder {
        public final Window window;
        public int layoutId;
        public View dropView;
        public boolean backdrop;
        public float widthRatio = 1.0f;
        public View sheetView;

        public Builder(Window window) {
            this.window = window;
        }
    }
}
