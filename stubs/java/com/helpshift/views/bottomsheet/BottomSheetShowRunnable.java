// Stands in for the support-chat SDK core.
package com.helpshift.views.bottomsheet;

public class BottomSheetShowRunnable implements Runnable {
    private final BottomSheet a;

    public BottomSheetShowRunnable(BottomSheet bottomSheet) {
        this.a = bottomSheet;
    }

    @Override
    public void run() {
        a.showOverDropView();
    }
}
