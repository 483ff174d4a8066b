/*
 * Builds a horizontal row of three ThumbAnimationLayout children, loads their icon images by name,
 * and runs a staggered animation once every image is present. The constructor creates the children
 * and maps each one to a primary icon name and an optional second name; getMissingDrawables
 * compares those names with the drawables cache. onAttachedToWindow requests each missing image.
 * onDrawableLoaded caches each result and, once nothing is missing and the view is attached,
 * assigns the images and starts the animation. Detaching cancels the animation; reattaching with a
 * full cache restarts it.
 */
package com.sellerex.id.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import app.sdk.core.view.DrawableLoadCallback;
import app.sdk.core.view.HeightUpdateRunnable;
import app.sdk.core.view.LoaderAnimationListener;
import app.view.listeners.ThumbAnimationLayout;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class ProgressBar extends LinearLayoutCompat {

    /**
     * Images keyed by icon name; this class only adds entries, so later attaches request nothing
     * already loaded.
     */
    public final Map<String, Drawable> drawables = new LinkedHashMap<String, Drawable>();
    /**
     * Per child: the first name is the image shown, and the second, possibly null, becomes the
     * layout's nextDrawable.
     */
    public final Map<ThumbAnimationLayout, Pair<String, String>> iconNames;
    /**
     * Gates onDrawableLoaded: an image that completes the set while detached is cached, but the
     * animation waits for the next attach.
     */
    public boolean attached;

    /**
     * Held so onDetachedFromWindow can cancel the running set; null after detach.
     */
    public AnimatorSet loaderAnimator;

    public ProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Transparent 5 dp dividers at the start, between children and at the end act as equal
        // gaps.
        setOrientation(HORIZONTAL);
        setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        ShapeDrawable divider = new ShapeDrawable();
        divider.setIntrinsicWidth((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5.0f,
                getResources().getDisplayMetrics()
        ));
        divider.setAlpha(0);
        setDividerDrawable(divider);
        setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);

        // Children may draw beyond their own bounds without being clipped by this layout.
        setClipChildren(false);

        // Add the loader icons.
        int barWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                34.0f,
                getResources().getDisplayMetrics()
        );

        // Each child starts at 34 by 110 dp converted to pixels; onMeasure later sets the gaps to
        // 5/110 of the measured height.
        int barHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                110.0f,
                getResources().getDisplayMetrics()
        );

        // Exactly three children, matching the three cases of the name switch below.
        for (int i = 0; i < 3; i++) {
            ThumbAnimationLayout imageView = new ThumbAnimationLayout(context, attrs, defStyleAttr);
            LayoutParams params = new LayoutParams(barWidth, barHeight);
            params.gravity = Gravity.CENTER_VERTICAL;
            addView(imageView, params);
        }

        List<Triple<ThumbAnimationLayout, String, String>> iconNames = new ArrayList<Triple<ThumbAnimationLayout, String, String>>();
        // A child of another type, or at an index outside 0..2, gets no entry and is skipped by
        // every later lookup.
        for (int i : RangesKt.until(0, getChildCount())) {
            View child = getChildAt(i);
            ThumbAnimationLayout layout = (child instanceof ThumbAnimationLayout) ? (ThumbAnimationLayout) child : null;

            Triple<ThumbAnimationLayout, String, String> names = null;
            if (layout != null) {
                switch (i) {
                    case 0:
                        names = new Triple<ThumbAnimationLayout, String, String>(layout, "loader_icon_1.png", null);
                        break;
                    case 1:
                        names = new Triple<ThumbAnimationLayout, String, String>(layout, "loader_icon_2.png", null);
                        break;
                    case 2:
                        // Only the third child has a second name.
                        names = new Triple<ThumbAnimationLayout, String, String>(layout, "loader_icon_3.png", "loader_icon_3_alt.png");
                        break;
                }
            }

            if (names != null)
                iconNames.add(names);
        }
        // The map is insertion-ordered and sized for at least 16 entries.
        Map<ThumbAnimationLayout, Pair<String, String>> map = new LinkedHashMap<ThumbAnimationLayout, Pair<String, String>>(
                RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iconNames, 10)), 16));
        for (Triple<ThumbAnimationLayout, String, String> next : iconNames) {
            map.put(next.getFirst(), new Pair<String, String>(next.getSecond(), next.getThird()));
        }
        this.iconNames = map;
    }

    /**
     * In edit mode no images are requested and no animation starts.
     */
    @Override
    public final void onAttachedToWindow() {
        attached = true;
        super.onAttachedToWindow();

        if (isInEditMode())
            return;

        // The callback holds the view only weakly, so a pending load does not keep a discarded
        // view reachable.
        WeakReference<ProgressBar> reference = new WeakReference<ProgressBar>(this);
        for (String iconName : getMissingDrawables()) {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore.loadDrawable(iconName, new DrawableLoadCallback(iconName, reference));
        }
        // Reattached with every image already loaded: the animation cancelled at detach starts
        // again.
        if (getMissingDrawables().isEmpty()) {
            startLoaderAnimation();
        }
    }

    /**
     * Gathers names in child order, first then second for each child, drops nulls, and keeps those
     * not yet cached; a name shared by two children would appear twice. Example: with only
     * loader_icon_1.png cached, it returns loader_icon_2.png, loader_icon_3.png,
     * loader_icon_3_alt.png.
     */
    private List<String> getMissingDrawables() {
        List<String> names = new ArrayList<String>();
        for (int i : RangesKt.until(0, getChildCount())) {
            View child = getChildAt(i);
            ThumbAnimationLayout layout = (child instanceof ThumbAnimationLayout) ? (ThumbAnimationLayout) child : null;
            List<String> layoutNames;
            if (layout != null) {
                Pair<String, String> pair = this.iconNames.get(layout);
                layoutNames = CollectionsKt.listOfNotNull(
                        pair != null ? pair.getFirst() : null,
                        pair != null ? pair.getSecond() : null);
            } else {
                layoutNames = CollectionsKt.emptyList();
            }
            CollectionsKt.addAll(names, layoutNames);
        }

        ArrayList<String> arrayList = new ArrayList<String>();
        for (String name : names) {
            if (!this.drawables.containsKey(name))
                arrayList.add(name);
        }

        return arrayList;
    }

    /**
     * Static entry point that takes the view explicitly. The animation starts only from the call
     * that completes the set while the view is attached; each earlier call only caches.
     */
    public static final void onDrawableLoaded(ProgressBar progressBar, Drawable drawable, String name) {
        boolean allLoaded;
        // The cache write and the completeness check run inside one synchronized block.
        synchronized (drawable) {
            progressBar.drawables.put(name, drawable);
            allLoaded = progressBar.getMissingDrawables().isEmpty();
        }
        // Each child's shadow is made fully opaque and gets its image; nextDrawable is set only
        // where a second name exists.
        if (allLoaded && progressBar.attached) {
            List<ThumbAnimationLayout> layouts = new ArrayList<ThumbAnimationLayout>();

            for (int i : RangesKt.until(0, progressBar.getChildCount())) {
                View child = progressBar.getChildAt(i);
                ThumbAnimationLayout layout = (child instanceof ThumbAnimationLayout) ? (ThumbAnimationLayout) child : null;
                if (layout != null)
                    layouts.add(layout);
            }

            for (ThumbAnimationLayout layout : layouts) {
                Pair<String, String> pair = progressBar.iconNames.get(layout);
                if (pair != null) {
                    Drawable icon = progressBar.drawables.get(pair.getFirst());
                    layout.shadowView.setAlpha(1.0f);
                    layout.imageView.setImageDrawable(icon);
                    String next = pair.getSecond();
                    if (next != null) {
                        layout.nextDrawable = progressBar.drawables.get(next);
                    }
                }
            }

            progressBar.startLoaderAnimation();
        }
    }

    /**
     * Each child's animation is delayed by its share of 240 ms; with three children the delays are
     * 0, 80 and 160 ms. The whole set waits a further 36 ms before starting.
     */
    private void startLoaderAnimation() {
        List<AnimatorSet> animations = new ArrayList<AnimatorSet>();
        for (int i : RangesKt.until(0, getChildCount())) {
            View child = getChildAt(i);
            ThumbAnimationLayout layout = (child instanceof ThumbAnimationLayout) ? (ThumbAnimationLayout) child : null;

            AnimatorSet anim = null;
            if (layout != null) {
                anim = layout.buildAnimation();
                anim.setStartDelay((long) ((240.0 / this.getChildCount()) * i));
            }
            if (anim != null)
                animations.add(anim);
        }

        AnimatorSet set = new AnimatorSet();
        set.setStartDelay((long) 36);
        set.playTogether(new ArrayList<Animator>(animations));
        set.addListener(new LoaderAnimationListener(set, this, animations));
        set.start();
        loaderAnimator = set;
    }

    /**
     * Static read of the attached flag.
     */
    public static final boolean isAttached(ProgressBar progressBar) {
        return progressBar.attached;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clears attached before cancelling, so a load that completes later does not restart the
        // animation while detached.
        super.onDetachedFromWindow();
        attached = false;
        AnimatorSet animatorSet = loaderAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        loaderAnimator = (AnimatorSet) null;
    }

    /**
     * After the normal pass, divider width is scaled to 5/110 of the measured height, the same
     * ratio as the constructor's 5 dp gap to 110 dp child; a 220 px bar gets 10 px gaps.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int barHeight = getMeasuredHeight();
        // A zero height returns early, leaving dividers and children untouched instead of sizing
        // them to zero.
        if (barHeight == 0) {
            return;
        }

        Drawable divider = getDividerDrawable();
        ShapeDrawable shape = (divider instanceof ShapeDrawable) ? (ShapeDrawable) divider : null;
        if (shape != null) {
            int dividerWidth = (int) (barHeight * 5.0f / 110.0f);
            if (shape.getIntrinsicWidth() != dividerWidth) {
                shape.setIntrinsicWidth(dividerWidth);
                // LinearLayoutCompat ignores setDividerDrawable with the drawable it already
                // holds, so clearing first makes it re-read the new intrinsic width.
                setDividerDrawable(null);
                setDividerDrawable(shape);
            }
        }

        for (int i : RangesKt.until(0, getChildCount())) {
            final View v = getChildAt(i);
            // Children whose params height already equals the bar height get nothing posted, so
            // repeated measures add no work; others are updated after this pass.
            if (v.getLayoutParams().height != barHeight) {
                v.post(new HeightUpdateRunnable(v, barHeight));
            }
        }
    }
}
