/*
 * Update listener that calls MainActivity.updateTopAreaSize when the content frame's width differs
 * from the width recorded on the previous frame, then records the new width.
 * ShowPopupAnimationAction seeds lastWidth from the width before the slide.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.internal.Ref;

public final class WidthAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final Ref.IntRef lastWidth;
    public final ShowPopupAnimationAction owner;

    public WidthAnimationListener(ShowPopupAnimationAction showPopupAnimationAction, Ref.IntRef lastWidth) {
        this.owner = showPopupAnimationAction;
        this.lastWidth = lastWidth;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FrameLayout frameLayout = (FrameLayout) this.owner.activity.findCachedView(R.id.content);
        int width = frameLayout.getWidth();
        // Example: widths 900, 900 and 880 on three frames trigger one update, on the third.
        if (this.lastWidth.element != width) {
            MainActivity.updateTopAreaSize(this.owner.activity);
        }
        this.lastWidth.element = width;
    }
}
