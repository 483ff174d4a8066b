/*
 * Update listener that moves the content frame's left margin from startLeft toward
 * MainActivity.getContentWidth by the stored animator's fraction, then requests layout.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.config.ViewExtensionsKt;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.math.MathKt;

public final class LeftMarginAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final int startLeft;
    public final LayoutAnimationHost owner;

    public LeftMarginAnimationListener(ValueAnimator valueAnimator, int startLeft, LayoutAnimationHost layoutAnimationHost) {
        this.animator = valueAnimator;
        this.startLeft = startLeft;
        this.owner = layoutAnimationHost;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FrameLayout frameLayout = (FrameLayout) this.owner.activity.findCachedView(R.id.content);
        ViewGroup.MarginLayoutParams marginLayoutParams = ViewExtensionsKt.getMarginLayoutParams(frameLayout);
        // Without margin layout params the margin step is skipped, but layout is still requested.
        if (marginLayoutParams != null) {
            // Example: startLeft 0, content width 900 and fraction 0.5 give a 450-pixel margin;
            // the target width is read again on each frame.
            marginLayoutParams.leftMargin = MathKt.roundToInt((MainActivity.getContentWidth(this.owner.activity) - this.startLeft) * this.animator.getAnimatedFraction() + this.startLeft);
        }
        ((FrameLayout) this.owner.activity.findCachedView(R.id.content)).requestLayout();
    }
}
