/*
 * Animates the layout into its new page state over 350 ms with ease-in-out. It first sets the
 * status bar state's active flag from the top back-stack entry, then cancels any running layout
 * animator. A 0..1 ValueAnimator then drives update listeners that move the content and resize the
 * top area. Mobile landscape animates the content's left margin and the top area's width; other
 * layouts animate the top margin, the corner radius and the top area's height. The started
 * animator is stored on the activity so the next invocation can cancel it.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ViewHelpersKt;
import app.animation.Interpolators;
import app.core.config.ViewExtensionsKt;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LayoutAnimationHost extends Lambda<Unit> implements Function0<Unit> {
    public final MainActivity activity;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        AreaNavigator.AreaEntry topEntry = MainActivity.getBackStack(this.activity).getTopEntry();
        // shouldKeepOnBack receives whether the screen is mobile landscape; an empty back stack
        // leaves the status bar inactive.
        MainActivity.getStatusBarState(this.activity).setActive((topEntry != null ? topEntry.shouldKeepOnBack(ViewHelpersKt.isMobileLandscape(this.activity.getResources())) : false));
        Animator currentAnimator = MainActivity.getCurrentAnimator(this.activity);
        if (currentAnimator != null) {
            // Cancelling first keeps an older animation from writing margins alongside the new
            // one.
            currentAnimator.cancel();
        }
        MainActivity.setCurrentAnimator(this.activity, (Animator) null);
        final MainActivity mainActivity = this.activity;
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(350L);
        animator.setInterpolator(Interpolators.EASE_IN_OUT);
        if (ViewHelpersKt.isMobileLandscape(this.activity.getResources())) {
            FrameLayout frameLayout = (FrameLayout) this.activity.findCachedView(R.id.content);
            Intrinsics.checkExpressionValueIsNotNull(frameLayout, "content");
            ViewGroup.MarginLayoutParams marginLayoutParams = ViewExtensionsKt.getMarginLayoutParams(frameLayout);
            // Start value for the margin animation; content without margin params starts from 0.
            final int leftMargin = marginLayoutParams != null ? marginLayoutParams.leftMargin : 0;
            // The margin listener is added only when the current margin differs from the target
            // content width. For example, 0 against 400 adds it, while 400 against 400 skips it.
            if (leftMargin != MainActivity.getContentWidth(this.activity)) {
                animator.addUpdateListener(new LeftMarginAnimationListener(animator, leftMargin, this));
            }
            FrameLayout frameLayout2 = (FrameLayout) this.activity.findCachedView(R.id.top_area);
            Intrinsics.checkExpressionValueIsNotNull(frameLayout2, "top_area");
            // The width listener is always added and takes the top area's current width as its
            // start value.
            animator.addUpdateListener(new WidthAnimationUpdater(animator, frameLayout2.getWidth(), this));
        } else {
            FrameLayout frameLayout3 = (FrameLayout) this.activity.findCachedView(R.id.content);
            Intrinsics.checkExpressionValueIsNotNull(frameLayout3, "content");
            ViewGroup.MarginLayoutParams marginLayoutParams2 = ViewExtensionsKt.getMarginLayoutParams(frameLayout3);
            final int topMargin = marginLayoutParams2 != null ? marginLayoutParams2.topMargin : 0;
            final float cornerRadius = MainActivity.getStatusBarState(this.activity).cornerRadius;
            // A top margin that differs from the top-area height, or a corner radius that differs
            // from the shadow width, is enough to add the listener. The listener receives both
            // start values.
            if (topMargin != MainActivity.getTopAreaHeight(this.activity) || cornerRadius != MainActivity.getShadowWidthDp(this.activity)) {
                animator.addUpdateListener(new TopMarginAnimationListener(animator, topMargin, cornerRadius, this));
            }
            FrameLayout frameLayout4 = (FrameLayout) this.activity.findCachedView(R.id.top_area);
            Intrinsics.checkExpressionValueIsNotNull(frameLayout4, "top_area");
            animator.addUpdateListener(new HeightAnimationUpdater(animator, frameLayout4.getHeight(), this));
        }
        animator.start();
        // Stored after start so that a later invocation can cancel it before building its own.
        MainActivity.setCurrentAnimator(mainActivity, animator);
        return Unit.INSTANCE;
    }

    public LayoutAnimationHost(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }
}
