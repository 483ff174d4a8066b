/*
 * Kotlin no-argument function that, when invoked, animates the activity's content frame in over a
 * dimmer that fades in. Landscape or tablet-sized screens start the content at a left margin equal
 * to the content width and slide it sideways. Other screens start it at a top margin equal to the
 * top-area height and slide it up. Both paths drive the layout from a slide animator that runs
 * from 1 to 0, add listeners that keep the top area sized, and start everything together as one
 * AnimatorSet.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ViewHelpersKt;
import app.animation.Interpolators;
import app.core.config.ViewExtensionsKt;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ShowPopupAnimationAction extends Lambda<Unit> implements Function0<Unit> {
    public final MainActivity activity;

    public ShowPopupAnimationAction(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke() {
        showPopup();
        return Unit.INSTANCE;
    }

    public final void showPopup() {
        View findCachedView = this.activity.findCachedView(R.id.dimmer);
        // The dimmer is made visible at zero alpha first, so it fades in rather than appearing at
        // full opacity.
        findCachedView.setAlpha(0.0f);
        findCachedView = this.activity.findCachedView(R.id.dimmer);
        findCachedView.setVisibility(View.VISIBLE);
        Resources resources = this.activity.getResources();
        // Landscape and tablet layouts slide the content in sideways, otherwise it slides up
        if (ViewHelpersKt.isLandscape(resources) || ViewHelpersKt.isSortOfATablet(resources)) {
            FrameLayout frameLayout = (FrameLayout) this.activity.findCachedView(R.id.content);
            ViewGroup.MarginLayoutParams marginLayoutParams = ViewExtensionsKt.getMarginLayoutParams(frameLayout);
            if (marginLayoutParams != null) {
                // The content starts with a left margin equal to the content width, which pushes
                // it fully to the right.
                marginLayoutParams.leftMargin = MainActivity.getContentWidth(this.activity);
            }
            AnimatorSet animatorSet;
            ((FrameLayout) this.activity.findCachedView(R.id.content)).requestLayout();
            findCachedView = this.activity.findCachedView(R.id.dimmer);
            // In this branch the dimmer fades from transparent to opaque over 500 ms, the same
            // duration as the slide.
            ObjectAnimator dimmerAnimator = ObjectAnimator.ofFloat(findCachedView, "alpha", new float[]{0.0f, 1.0f});
            dimmerAnimator.setDuration(500);
            // The animated value runs from 1 down to 0, and ContentSlideXListener receives each
            // frame.
            ValueAnimator slideAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
            slideAnimator.setDuration(500);
            slideAnimator.setInterpolator(Interpolators.EASE_IN_OUT);
            slideAnimator.addUpdateListener(new ContentSlideXListener(this));
            resources = this.activity.getResources();
            // Only mobile landscape also watches the content width during the slide; both cases
            // resize the top area once before the animation starts.
            if (ViewHelpersKt.isMobileLandscape(resources)) {
                MainActivity.updateTopAreaSize(this.activity);
                Ref.IntRef lastWidth = new Ref.IntRef();
                FrameLayout frameLayout2 = (FrameLayout) this.activity.findCachedView(R.id.content);
                // Seeded with the current width, so WidthAnimationListener resizes the top area
                // only after the width actually changes.
                lastWidth.element = frameLayout2.getWidth();
                slideAnimator.addUpdateListener(new WidthAnimationListener(this, lastWidth));
            } else {
                MainActivity.updateTopAreaSize(this.activity);
            }
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(slideAnimator, dimmerAnimator);
            animatorSet.start();
            // Returns so the portrait path below does not also run.
            return;
        }
        // On the portrait path, the drawable from getStatusBarState gets its corner radius set to
        // the shadow width before the slide starts.
        MainActivity.getStatusBarState(this.activity).setCornerRadius(MainActivity.getShadowWidthDp(this.activity));
        FrameLayout frameLayout3 = (FrameLayout) this.activity.findCachedView(R.id.content);
        ViewGroup.MarginLayoutParams marginLayoutParams2 = ViewExtensionsKt.getMarginLayoutParams(frameLayout3);
        if (marginLayoutParams2 != null) {
            // The content starts with a top margin equal to the top-area height.
            marginLayoutParams2.topMargin = MainActivity.getTopAreaHeight(this.activity);
        }
        AnimatorSet animatorSet2;
        ValueAnimator topAreaAnimator;
        ((FrameLayout) this.activity.findCachedView(R.id.content)).requestLayout();
        findCachedView = this.activity.findCachedView(R.id.dimmer);
        ObjectAnimator dimmerAnimator = ObjectAnimator.ofFloat(findCachedView, "alpha", new float[]{0.0f, 1.0f});
        // Here the dimmer fades in over 300 ms, so it is fully opaque while the 500 ms slide is
        // still running.
        dimmerAnimator.setDuration(300);
        ValueAnimator slideAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        slideAnimator.setDuration(500);
        // This path uses the stronger ease than the sideways path.
        slideAnimator.setInterpolator(Interpolators.EASE_IN_OUT_STRONG);
        slideAnimator.addUpdateListener(new ContentSlideYListener(this));
        AreaNavigator.AreaEntry topEntry = MainActivity.getBackStack(this.activity).getTopEntry();
        // An expanded top entry gets a separate height animation; otherwise the top area is
        // resized whenever the content height changes during the slide.
        if (topEntry != null && topEntry.isExpanded()) {
            findCachedView = this.activity.findCachedView(R.id.top_area);
            ViewGroup.LayoutParams layoutParams = findCachedView.getLayoutParams();
            FrameLayout frameLayout4 = (FrameLayout) this.activity.findCachedView(R.id.content);
            // The top area starts as tall as the content frame, so its animation begins from full
            // height.
            layoutParams.height = frameLayout4.getHeight();
            ((FrameLayout) this.activity.findCachedView(R.id.top_area)).requestLayout();
            ValueAnimator heightAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            // It starts 150 ms after the others, so it ends at 650 ms, 150 ms after the slide
            // finishes.
            heightAnimator.setStartDelay(150);
            heightAnimator.setDuration(500);
            heightAnimator.setInterpolator(Interpolators.EASE_IN_OUT_STRONG);
            heightAnimator.addUpdateListener(new AreaHeightListener(heightAnimator, this));
            topAreaAnimator = heightAnimator;
        } else {
            MainActivity.updateTopAreaSize(this.activity);
            Ref.IntRef lastHeight = new Ref.IntRef();
            FrameLayout frameLayout5 = (FrameLayout) this.activity.findCachedView(R.id.content);
            // Seeded with the current height, so HeightAnimationListener acts only when the height
            // really changes.
            lastHeight.element = frameLayout5.getHeight();
            slideAnimator.addUpdateListener(new HeightAnimationListener(this, lastHeight));
            topAreaAnimator = null;
        }
        animatorSet2 = new AnimatorSet();
        // topAreaAnimator is null unless the top entry is expanded.
        animatorSet2.playTogether(CollectionsKt.listOfNotNull(new Animator[]{slideAnimator, dimmerAnimator, topAreaAnimator}));
        animatorSet2.start();
    }
}
