/*
 * Animation update listener that calls MainActivity.updateTopAreaSize when the content frame's
 * height differs from the height seen on the previous frame, then records the new height.
 * ShowPopupAnimationAction seeds lastHeight with the height from before the slide, so the first
 * frame only triggers an update if the height has already moved.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.internal.Ref;

public final class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final Ref.IntRef lastHeight;
    public final ShowPopupAnimationAction owner;

    public HeightAnimationListener(ShowPopupAnimationAction showPopupAnimationAction, Ref.IntRef lastHeight) {
        this.owner = showPopupAnimationAction;
        this.lastHeight = lastHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FrameLayout frameLayout = (FrameLayout) this.owner.activity.findCachedView(R.id.content);
        int height = frameLayout.getHeight();
        // Example: heights 800, 800 and 760 on three frames give one update, on the third.
        if (this.lastHeight.element != height) {
            MainActivity.updateTopAreaSize(this.owner.activity);
        }
        this.lastHeight.element = height;
    }
}
