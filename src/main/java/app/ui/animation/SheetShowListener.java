/*
 * Show listener for a bottom sheet dialog. Once the dialog is shown, it finds the design library's
 * sheet frame and sets its behavior to open expanded, skip the collapsed state and allow hiding.
 */
package app.ui.animation;

import android.content.DialogInterface;
import android.support.design.R;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.widget.FrameLayout;

public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;

    public SheetShowListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        FrameLayout frameLayout = (FrameLayout) this.dialog.findViewById(R.id.design_bottom_sheet);
        // If the sheet frame is not found, the dialog keeps its default behavior.
        if (frameLayout != null) {
            BottomSheetBehavior from = BottomSheetBehavior.from(frameLayout);
            // Expanded, so the sheet opens fully rather than at peek height.
            from.setState(BottomSheetBehavior.STATE_EXPANDED);
            from = BottomSheetBehavior.from(frameLayout);
            // With the collapsed state skipped, dragging down from expanded goes straight to
            // hidden, which also needs hideable set below.
            from.setSkipCollapsed(true);
            from = BottomSheetBehavior.from(frameLayout);
            from.setHideable(true);
        }
    }
}
