/*
 * Adds an alpha fade over a chosen set of target views on top of the base enter and exit handling,
 * while the root view itself stays opaque. currentAlpha records the last alpha applied, so a new
 * fade starts from wherever an interrupted one stopped. currentAnimator holds the running fade and
 * is cancelled before any new enter or exit. Enter fades run through StartFadeInAction after
 * layout; exits run through a ValueAnimator with AlphaUpdateListener, and SlideOutDeferredListener
 * settles the exit Deferred. Subclasses supply targetViews and may react to ENTRY in
 * onEntryAnimation.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.view.View;

import app.animation.Interpolators;
import app.core.config.ViewExtensionsKt;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import nl.komponents.kovenant.Deferred;

public abstract class AnimatedTransitionFragment extends TransitionFragment {
    public HashMap fragmentViewCache;
    /**
     * Last alpha passed to applyAlpha, 0 until the first call, and the starting value of the next
     * fade.
     */
    public float currentAlpha;
    public ValueAnimator currentAnimator;
    /**
     * Ids of target views that applyAlpha keeps at full opacity whenever it is called with
     * animated false.
     */
    public Set<Integer> keepVisibleIds = (Set) EmptySet.INSTANCE;
    /**
     * Views whose alpha applyAlpha sets. Empty until a subclass calls setTargetViews, and reset to
     * empty in onDestroyView.
     */
    public Collection<? extends View> targetViews = (List) EmptyList.INSTANCE;

    @Override
    public void applyEnterAnimation(View view, EnterAnimation enterAnimation, boolean animated) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(enterAnimation, "animation");
        // Cancelling first stops an earlier fade from writing alpha after this call. For an exit
        // fade, its listener also rejects that exit's Deferred.
        ValueAnimator animator = this.currentAnimator;
        if (animator != null) {
            animator.cancel();
        }
        this.currentAnimator = null;
        // Undoes the alpha 0 that onViewCreated set, because here only the target views fade.
        view.setAlpha(1.0f);
        switch (enterAnimation) {
            case NONE:
                // NONE and ENTRY show the targets at full alpha at once; with animated true,
                // keepVisibleIds gets no special case.
                applyAlpha(1.0f, true);
                return;
            case SLIDE_IN:
            case FADE_IN:
                // Targets first take the current alpha; the fade to 1 begins only once the view
                // has been laid out.
                applyAlpha(this.currentAlpha, animated);
                ViewExtensionsKt.afterLaidOut(view, new StartFadeInAction(view, this, animated));
                break;
            case ENTRY:
                applyAlpha(1.0f, true);
                onEntryAnimation(view);
                return;
            default:
                return;
        }
    }

    @Override
    public void applyExitAnimation(View view, ExitAnimation exitAnimation, boolean covered, Deferred<Boolean, Exception> result) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(exitAnimation, "animation");
        Intrinsics.checkParameterIsNotNull(result, "result");
        ValueAnimator animator = this.currentAnimator;
        if (animator != null) {
            animator.cancel();
        }
        this.currentAnimator = null;
        // When covered, animated is false: the view is not raised above its siblings, and views in
        // keepVisibleIds stay at 1 while the other targets fade.
        boolean animated = !covered;
        if (animated) {
            view.bringToFront();
        }
        float alpha = this.currentAlpha;
        // Runs 0 to 1 over 350 ms. AlphaUpdateListener maps the fraction onto currentAlpha down to
        // 0 and reaches 0 at 175 ms. The listener resolves result with true at the end and rejects
        // it with CancelException on cancel.
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        fadeAnimator.setDuration(350);
        fadeAnimator.setInterpolator(Interpolators.LINEAR);
        fadeAnimator.addUpdateListener(new AlphaUpdateListener(fadeAnimator, alpha, 0.0f, this, animated, result));
        fadeAnimator.addListener(new SlideOutDeferredListener(alpha, 0.0f, this, animated, result));
        fadeAnimator.start();
        this.currentAnimator = fadeAnimator;
    }

    @Override
    public void onDestroyView() {
        // Drops references to the destroyed views before the base class tears down.
        this.targetViews = (List) EmptyList.INSTANCE;
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Static bridges that let this package's listener and action classes read currentAlpha, apply
     * alpha and record the running animator.
     */
    public static final float currentAlphaOf(AnimatedTransitionFragment fragment) {
        return fragment.currentAlpha;
    }

    public static final void applyAlphaTo(AnimatedTransitionFragment fragment, float alpha, boolean animated) {
        fragment.applyAlpha(alpha, animated);
    }

    public static final void setCurrentAnimator(AnimatedTransitionFragment fragment, ValueAnimator animator) {
        fragment.currentAnimator = animator;
    }

    public final void applyAlpha(float alpha, boolean animated) {
        this.currentAlpha = alpha;
        for (View view : this.targetViews) {
            // Example: alpha 0.3 with animated false sets a keep-visible view to 1 and every other
            // target to 0.3.
            view.setAlpha(!animated && this.keepVisibleIds.contains(Integer.valueOf(view.getId())) ? 1.0f : alpha);
        }
    }

    public final void setTargetViews(Collection<? extends View> collection) {
        Intrinsics.checkParameterIsNotNull(collection, "<set-?>");
        this.targetViews = collection;
    }

    public void onEntryAnimation(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
    }

    /**
     * Replaces the base version without calling it, so findViewCache is not cleared here.
     * onDestroyView reaches clearViewCache twice, once through the base class and once directly.
     */
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.fragmentViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
