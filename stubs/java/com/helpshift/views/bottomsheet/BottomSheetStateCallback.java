// Stands in for the support-chat SDK core.
package com.helpshift.views.bottomsheet;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

public class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final BottomSheet a;

    public BottomSheetStateCallback(BottomSheet bottomSheet) {
        this.a = bottomSheet;
    }

    @Override
    public void onStateChanged(View view, int state) {
        for (BottomSheetBehavior.BottomSheetCallback callback : new java.util.ArrayList<>(a.callbacks)) {
            callback.onStateChanged(view, state);
        }
    }

    @Override
    public void onSlide(View view, float offset) {
        for (BottomSheetBehavior.BottomSheetCallback callback : new java.util.ArrayList<>(a.callbacks)) {
            callback.onSlide(view, offset);
        }
    }
}
