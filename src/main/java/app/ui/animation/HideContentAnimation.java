/*
 * Builds, without starting, the animator set that hides the content panel. The content slides away
 * by its own size while the dimmer fades from alpha 1 to 0. When the set ends, a
 * DismissOnEndListener dismisses the activity. A portrait, non-tablet screen slides the panel down
 * by its height; landscape or tablet-like screens slide it right by its width. The caller receives
 * the set and must start it.
 */
package app.ui.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ViewHelpersKt;
import app.animation.Interpolators;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HideContentAnimation extends Lambda<AnimatorSet> implements Function0<AnimatorSet> {
    public final MainActivity activity;

    @Override // kotlin.jvm.functions.Function0
    public final AnimatorSet invoke() {
        // Shared by both branches; each branch assigns it once before using it.
        final ObjectAnimator objectAnimator;
        Resources resources = this.activity.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        // Only a portrait screen that is not tablet-like takes the vertical path. If either
        // landscape or tablet-like holds, control falls through to the horizontal slide below.
        if (!ViewHelpersKt.isLandscape(resources)) {
            Resources resources2 = this.activity.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources2, "resources");
            if (!ViewHelpersKt.isSortOfATablet(resources2)) {
                ViewGroup viewGroup = (ViewGroup) this.activity.findCachedView(R.id.content);
                float[] yValues = new float[2];
                yValues[0] = 0.0f;
                FrameLayout frameLayout = (FrameLayout) this.activity.findCachedView(R.id.content);
                Intrinsics.checkExpressionValueIsNotNull(frameLayout, "content");
                // The end value is the current measured height, so a panel 800 px tall animates
                // translationY from 0 to 800 and leaves the screen fully. A panel not yet laid out
                // has height 0 and does not move.
                yValues[1] = frameLayout.getHeight();
                objectAnimator = ObjectAnimator.ofFloat(viewGroup, "translationY", yValues);
                objectAnimator.setInterpolator(Interpolators.DECELERATE);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.activity.findCachedView(R.id.dimmer), "alpha", 1.0f, 0.0f);
                final AnimatorSet animatorSet = new AnimatorSet();
                Resources resources3 = this.activity.getResources();
                Intrinsics.checkExpressionValueIsNotNull(resources3, "resources");
                // Inside this branch both checks are already known to be false, so the set runs
                // for 300 ms.
                animatorSet.setDuration((ViewHelpersKt.isLandscape(resources3) || ViewHelpersKt.isSortOfATablet(this.activity.getResources())) ? 500 : 300L);
                animatorSet.playTogether(objectAnimator, alphaAnimator);
                // Both animators play together under this set, so the dismissal runs only when the
                // whole set ends.
                animatorSet.addListener(new DismissOnEndListener(this, objectAnimator, alphaAnimator));
                return animatorSet;
            }
        }
        ViewGroup viewGroup2 = (ViewGroup) this.activity.findCachedView(R.id.content);
        float[] xValues = new float[2];
        xValues[0] = 0.0f;
        FrameLayout frameLayout2 = (FrameLayout) this.activity.findCachedView(R.id.content);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout2, "content");
        // Slides right by the panel width; for example, 600 px gives translationX from 0 to 600.
        xValues[1] = frameLayout2.getWidth();
        objectAnimator = ObjectAnimator.ofFloat(viewGroup2, "translationX", xValues);
        objectAnimator.setInterpolator(Interpolators.DECELERATE);
        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(this.activity.findCachedView(R.id.dimmer), "alpha", 1.0f, 0.0f);
        AnimatorSet animatorSet2 = new AnimatorSet();
        Resources resources32 = this.activity.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources32, "resources");
        // This path is reached when landscape or tablet-like is true, so the duration is 500 ms.
        // The duration set on the AnimatorSet overrides the child animators' own durations.
        animatorSet2.setDuration((ViewHelpersKt.isLandscape(resources32) || ViewHelpersKt.isSortOfATablet(this.activity.getResources())) ? 500 : 300L);
        animatorSet2.playTogether(objectAnimator, alphaAnimator2);
        animatorSet2.addListener(new DismissOnEndListener(this, objectAnimator, alphaAnimator2));
        return animatorSet2;
    }

    public HideContentAnimation(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }
}
