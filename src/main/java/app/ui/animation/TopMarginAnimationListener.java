/*
 * Update listener that moves the content frame's top margin from startTop toward
 * MainActivity.getTopAreaHeight, and the status-bar drawable's corner radius from
 * startCornerRadius toward the shadow width, both by the stored animator's fraction. It then
 * requests layout.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.config.ViewExtensionsKt;
import app.shadow.IconShimmerDrawable;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.math.MathKt;

public final class TopMarginAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final float startCornerRadius;
    public final int startTop;
    public final LayoutAnimationHost owner;

    public TopMarginAnimationListener(ValueAnimator valueAnimator, int startTop, float startCornerRadius, LayoutAnimationHost layoutAnimationHost) {
        this.animator = valueAnimator;
        this.startTop = startTop;
        this.startCornerRadius = startCornerRadius;
        this.owner = layoutAnimationHost;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FrameLayout frameLayout = (FrameLayout) this.owner.activity.findCachedView(R.id.content);
        ViewGroup.MarginLayoutParams marginLayoutParams = ViewExtensionsKt.getMarginLayoutParams(frameLayout);
        // Missing margin params skip only the margin; the radius update and layout request still
        // run.
        if (marginLayoutParams != null) {
            // Example: startTop 100, top area 40 and fraction 0.5 give 100 + (−60 × 0.5) = 70; a
            // target smaller than the start works because the difference may be negative.
            marginLayoutParams.topMargin = MathKt.roundToInt((MainActivity.getTopAreaHeight(this.owner.activity) - this.startTop) * this.animator.getAnimatedFraction() + this.startTop);
        }
        IconShimmerDrawable statusBarState = MainActivity.getStatusBarState(this.owner.activity);
        // The same fraction takes the radius from startCornerRadius to the shadow width, so margin and
        // radius finish together.
        statusBarState.setCornerRadius(this.startCornerRadius + ((MainActivity.getShadowWidthDp(this.owner.activity) - this.startCornerRadius) * this.animator.getAnimatedFraction()));
        ((FrameLayout) this.owner.activity.findCachedView(R.id.content)).requestLayout();
    }
}
