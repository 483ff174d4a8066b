/*
 * Base fragment that animates its root view in and out. animateIn applies an EnterAnimation at
 * once if the view exists; otherwise it stores the request in pendingState for onViewCreated,
 * which hides the view, applies that state and resets it to NONE. animateOut returns a Promise
 * whose Deferred the chosen ExitAnimation settles through FadeOutDeferredListener, or that is
 * rejected with ViewMissingException when there is no view. Subclasses override
 * applyEnterAnimation and applyExitAnimation to change the effect.
 */
package app.ui.animation;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.ViewHelpersKt;
import app.animation.Interpolators;
import app.core.config.ViewExtensionsKt;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import nl.komponents.kovenant.Deferred;
import nl.komponents.kovenant.Promise;

public abstract class TransitionFragment extends Fragment {
    /**
     * View cache emptied by clearViewCache, which onDestroyView calls.
     */
    public HashMap findViewCache;
    /**
     * Enter request waiting for the view. NONE with animated true is the reset value, meaning
     * nothing special is pending.
     */
    public Pair<? extends EnterAnimation, Boolean> pendingState = TuplesKt.to(EnterAnimation.NONE, Boolean.valueOf(true));

    public enum EnterAnimation {
        NONE,
        SLIDE_IN,
        FADE_IN,
        ENTRY
    }

    public enum ExitAnimation {
        SLIDE_OUT,
        FADE_OUT
    }

    /**
     * Rejection reason from animateOut when the fragment has no view.
     */
    public static final class ViewMissingException extends Exception {
    }

    public void applyEnterAnimation(View view, EnterAnimation enterAnimation, boolean animated) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(enterAnimation, "animation");
        switch (enterAnimation) {
            case NONE:
            // NONE and ENTRY just show the view, which onViewCreated had left at alpha 0.
            case ENTRY:
                view.setAlpha(1.0f);
                return;
            case SLIDE_IN:
                if (animated) {
                    // Both slide variants wait until the view is laid out. animated picks
                    // AnimatedSlideInAction; otherwise SlideInAction is used.
                    ViewExtensionsKt.afterLaidOut(view, new AnimatedSlideInAction(view, this));
                    return;
                } else {
                    ViewExtensionsKt.afterLaidOut(view, new SlideInAction(view));
                    return;
                }
            case FADE_IN:
                ViewExtensionsKt.afterLaidOut(view, new FadeInViewAction(view));
                return;
            default:
                return;
        }
    }

    public void applyExitAnimation(View view, ExitAnimation exitAnimation, boolean covered, Deferred<Boolean, Exception> result) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(exitAnimation, "animation");
        Intrinsics.checkParameterIsNotNull(result, "result");
        switch (exitAnimation) {
            case SLIDE_OUT:
                if (covered) {
                    // Slides half a width aside while another view covers it.
                    ViewPropertyAnimator animator = view.animate();
                    animator.setStartDelay(0);
                    animator.setDuration(350);
                    animator.setInterpolator(Interpolators.EASE_IN_OUT);
                    // RTL flips the sign. For width 1080 this gives
                    // -540 in LTR and +540 in RTL.
                    animator.translationX((ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL ? -1.0f : 1.0f) * -0.5f * view.getWidth());
                    // Only translation changes, so the covered view stays opaque. The listener
                    // settles result when the slide ends or is cancelled.
                    animator.setListener(new FadeOutDeferredListener(result));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Clears an update listener that an earlier uncovered slide-out may have
                        // left on this view's reused animator.
                        animator.setUpdateListener(null);
                    }
                    animator.start();
                } else {
                    // Uncovered case: the bottom-area dimmer fades from visible to clear alongside
                    // the slide.
                    MainActivity mainActivity = ViewHelpersKt.getMainActivity(this);
                    if (mainActivity != null) {
                        View dimmer = mainActivity.findCachedView(R.id.bottom_area_dimmer);
                        if (dimmer != null) {
                            dimmer.setVisibility(View.VISIBLE);
                            dimmer.bringToFront();
                            // A fully transparent dimmer is made opaque first so its fade to 0 can
                            // be seen; a partly faded dimmer continues from where it is.
                            if (dimmer.getAlpha() == 0.0f) {
                                dimmer.setAlpha(1.0f);
                            }
                            ViewPropertyAnimator dimmerAnimator = dimmer.animate();
                            dimmerAnimator.setStartDelay(0);
                            dimmerAnimator.setDuration(350);
                            dimmerAnimator.setInterpolator(Interpolators.EASE_IN_OUT);
                            dimmerAnimator.alpha(0.0f);
                        }
                    }
                    // Raised, and on API 21 and later given an elevation of 8 if it had none, so
                    // it draws above the sibling views while it slides away.
                    view.bringToFront();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (view.getElevation() == 0.0f) {
                            view.setElevation(8.0f);
                        }
                    }
                    ViewPropertyAnimator animator = view.animate();
                    animator.setStartDelay(0);
                    animator.setDuration(350);
                    animator.setInterpolator(Interpolators.EASE_IN_OUT);
                    // Slides a full width, opposite to the covered half-width move: with width
                    // 1080, +1080 in LTR and −1080 in RTL.
                    animator.translationX((ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL ? -1.0f : 1.0f) * view.getWidth());
                    animator.setListener(new FadeOutDeferredListener(result));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The per-frame SlideOutUpdateListener is attached only on API 21 and
                        // later.
                        animator.setUpdateListener(new SlideOutUpdateListener(view, this, result));
                    }
                    animator.start();
                }
                return;
            case FADE_OUT: {
                ViewPropertyAnimator animator = view.animate();
                animator.setStartDelay(0);
                // FADE_OUT takes 175 ms to reach 0, half the 350 ms of the slides.
                animator.setDuration(175);
                animator.setInterpolator(Interpolators.LINEAR);
                animator.alpha(0.0f);
                animator.setListener(new FadeOutDeferredListener(result));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    animator.setUpdateListener(null);
                }
                animator.start();
                return;
            }
            default:
                return;
        }
    }

    /**
     * Static setter used by ApplyStateAction to store the pending enter request.
     */
    public static final void setPendingState(TransitionFragment fragment, Pair state) {
        fragment.pendingState = state;
    }

    public final Promise<Boolean, Exception> animateOut(ExitAnimation exitAnimation, boolean covered) {
        Intrinsics.checkParameterIsNotNull(exitAnimation, "animation");
        Deferred deferred = nl.komponents.kovenant.KovenantApi.deferred(nl.komponents.kovenant.Kovenant.INSTANCE.getContext());
        View view = getView();
        if (view != null) {
            Intrinsics.checkExpressionValueIsNotNull(view, "this");
            applyExitAnimation(view, exitAnimation, covered, deferred);
        } else {
            // Rejected at once, so the caller sees the failure without waiting for any animation.
            deferred.reject(new ViewMissingException());
        }
        return deferred.getPromise();
    }

    public void clearViewCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public final void animateIn(EnterAnimation enterAnimation, boolean animated) {
        Intrinsics.checkParameterIsNotNull(enterAnimation, "animation");
        View view = getView();
        if (view != null) {
            Intrinsics.checkExpressionValueIsNotNull(view, "this");
            applyEnterAnimation(view, enterAnimation, animated);
        } else {
            // No view yet, so the request is stored and onViewCreated applies it later.
            new ApplyStateAction(this, enterAnimation, animated).invoke();
        }
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // Hidden before the enter animation so fades and slides begin from invisible. NONE and
        // ENTRY set the alpha back to 1.
        view.setAlpha(0.0f);
        applyEnterAnimation(view, (EnterAnimation) pendingState.getFirst(), ((Boolean) pendingState.getSecond()).booleanValue());
        // Reset so that a view created later does not replay this enter request.
        pendingState = TuplesKt.to(EnterAnimation.NONE, Boolean.valueOf(true));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clearViewCache dispatches to the most-derived override, so a subclass's own cache is
        // cleared here as well.
        clearViewCache();
    }
}
