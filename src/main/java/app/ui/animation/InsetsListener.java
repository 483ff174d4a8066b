/*
 * Listens for system window inset changes on the root layout and compares them with the insets
 * last stored in the activity's content rect. It calls updateTopAreaSize when the left or right
 * inset differs. The new insets are stored afterwards, so the next call compares against them.
 */
package app.ui.animation;

import android.graphics.Rect;

import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.RootFrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class InsetsListener implements RootFrameLayout.SystemWindowInsetsListener {
    public final ActivityAreaFactory owner;

    public InsetsListener(ActivityAreaFactory activityAreaFactory) {
        this.owner = activityAreaFactory;
    }

    // Refreshes the top area only when the horizontal insets changed since the last call.
    @Override // com.sellerex.id.view.RootFrameLayout.SystemWindowInsetsListener
    public final void onSystemWindowInsetsChanged(Rect rect) {
        Intrinsics.checkParameterIsNotNull(rect, "systemWindowInsets");
        // On the first call no rect is stored yet, so no update runs and the rect is only
        // recorded.
        if (MainActivity.getContentRect(this.owner.activity) != null) {
            Rect contentRect = MainActivity.getContentRect(this.owner.activity);
            // Top and bottom are not compared. A change only there, such as a taller status bar,
            // stores the new rect without resizing the top area.
            if (contentRect != null && rect.left == contentRect.left) {
                int right = rect.right;
                Rect contentRect2 = MainActivity.getContentRect(this.owner.activity);
                if (contentRect2 == null || right != contentRect2.right) {
                    MainActivity.updateTopAreaSize(this.owner.activity);
                }
            } else {
                MainActivity.updateTopAreaSize(this.owner.activity);
            }
        }
        MainActivity.setContentRect(this.owner.activity, rect);
    }
}
