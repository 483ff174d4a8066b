/*
 * Update listener that interpolates the top area's layout width from startWidth toward
 * MainActivity.getAdjustedWidth, using the stored animator's fraction instead of the animator
 * passed to the callback.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.math.MathKt;

public final class WidthAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final int startWidth;
    public final LayoutAnimationHost owner;

    public WidthAnimationUpdater(ValueAnimator valueAnimator, int startWidth, LayoutAnimationHost layoutAnimationHost) {
        this.animator = valueAnimator;
        this.startWidth = startWidth;
        this.owner = layoutAnimationHost;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Integer adjustedWidth = MainActivity.getAdjustedWidth(this.owner.activity);
        // A null adjusted width skips the frame entirely, including the layout request.
        if (adjustedWidth != null) {
            int intValue = adjustedWidth.intValue();
            FrameLayout frameLayout = (FrameLayout) this.owner.activity.findCachedView(R.id.top_area);
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            // Example: startWidth 300, target 700 and fraction 0.75 give 300 + 400 × 0.75 = 600;
            // the target is read again on each frame.
            layoutParams.width = MathKt.roundToInt((intValue - this.startWidth) * this.animator.getAnimatedFraction() + this.startWidth);
            ((FrameLayout) this.owner.activity.findCachedView(R.id.top_area)).requestLayout();
        }
    }
}
