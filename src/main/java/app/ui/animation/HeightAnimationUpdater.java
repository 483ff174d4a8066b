/*
 * Update listener that interpolates the top area's layout height from startHeight toward the
 * height MainActivity.getAdjustedHeight reports, using the stored animator's fraction rather than
 * the animator passed to the callback.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.math.MathKt;

public final class HeightAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final int startHeight;
    public final LayoutAnimationHost owner;

    public HeightAnimationUpdater(ValueAnimator valueAnimator, int startHeight, LayoutAnimationHost layoutAnimationHost) {
        this.animator = valueAnimator;
        this.startHeight = startHeight;
        this.owner = layoutAnimationHost;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Integer adjustedHeight = MainActivity.getAdjustedHeight(this.owner.activity);
        // A null adjusted height skips the frame, so the height and layout stay unchanged.
        if (adjustedHeight != null) {
            int intValue = adjustedHeight.intValue();
            FrameLayout frameLayout = (FrameLayout) this.owner.activity.findCachedView(R.id.top_area);
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            // Example: startHeight 200, target 600 and fraction 0.25 give 200 + 400 × 0.25 = 300
            // pixels; the target is read again on each frame, so it can move during the animation.
            layoutParams.height = MathKt.roundToInt((intValue - this.startHeight) * this.animator.getAnimatedFraction() + this.startHeight);
            ((FrameLayout) this.owner.activity.findCachedView(R.id.top_area)).requestLayout();
        }
    }
}
