/*
 * Animates a view while it is touched and can play a sound effect on release. Style 0 shrinks the
 * view to 95% scale, style 1 fades it to half alpha, and any other style only tracks the press.
 * The pressed flag lives in a BooleanRef shared by the DOWN, MOVE, UP and CANCEL branches, so each
 * branch sees what the others did. Every branch returns false, so the event still reaches the
 * view's own touch handling, such as clicks.
 */
package app.core.config;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.animation.Interpolators;
import app.sound.SoundManager;

import com.sellerex.id.SupercellId;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PressAnimationTouchListener implements View.OnTouchListener {
    /**
     * 0 selects the scale animation and 1 the alpha animation; any other value animates nothing.
     */
    public final int $style;
    /**
     * A negative value turns off the release sound; otherwise it is the index of the SoundEffect
     * to play.
     */
    public final int $trackingId;
    /**
     * Owned by the creator; it is true from ACTION_DOWN until a release, a cancel or a move
     * outside the view.
     */
    public final Ref.BooleanRef $pressed;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkExpressionValueIsNotNull(motionEvent, "event");
        ViewPropertyAnimator alpha;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.$pressed.element = true;
                switch (this.$style) {
                    case 0:
                        // A press shrinks the view over 180 ms with SNAP; the release below
                        // springs it back with ELASTIC over 120 ms.
                        view.animate().scaleX(0.95f).scaleY(0.95f).setInterpolator(Interpolators.SNAP).setDuration(180L).start();
                        return false;
                    case 1:
                        view.animate().alpha(0.5f).setInterpolator(Interpolators.DECELERATE).setDuration(100L).start();
                        return false;
                    default:
                        return false;
                }
            case MotionEvent.ACTION_UP:
                // Read before it is cleared, so the sound check below still knows whether the
                // press was live.
                boolean wasPressed = this.$pressed.element;
                this.$pressed.element = false;
                switch (this.$style) {
                    case 0:
                        view.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(Interpolators.ELASTIC).setDuration(120L).start();
                        break;
                    case 1:
                        view.animate().alpha(1.0f).setInterpolator(Interpolators.DECELERATE).setDuration(100L).start();
                        break;
                    default:
                        break;
                }
                // No sound after a move outside the view has already cleared the pressed state.
                if (wasPressed && this.$trackingId >= 0) {
                    // The index is mapped to a sound effect, which the shared services' event
                    // tracker then plays.
                    SoundManager.SoundEffect effect = SoundManager.SoundEffect.companion.fromIndex(this.$trackingId);
                    SupercellId.INSTANCE.getSharedServices$supercellId_release().eventTracker.playEffect(effect);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Moving out of the view cancels the pressed state
                if (this.$pressed.element) {
                    Intrinsics.checkExpressionValueIsNotNull(view, "v");
                    if (!ViewExtensionsKt.isInsideView(view, motionEvent)) {
                        this.$pressed.element = false;
                        switch (this.$style) {
                            case 0:
                                alpha = view.animate().scaleX(1.0f).scaleY(1.0f);
                                break;
                            case 1:
                                alpha = view.animate().alpha(1.0f);
                                break;
                            default:
                                return false;
                        }
                        // This break leaves the outer switch, so the reset built above runs
                        // through the shared animation at the end.
                        break;
                    }
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                this.$pressed.element = false;
                switch (this.$style) {
                    case 0:
                        alpha = view.animate().scaleX(1.0f).scaleY(1.0f);
                        break;
                    case 1:
                        alpha = view.animate().alpha(1.0f);
                        break;
                    default:
                        return false;
                }
                break;
            default:
                return false;
        }
        // Resets from a move outside the view and from a cancel end here, with a near-instant 10
        // ms linear return instead of the slower release animations.
        alpha.setInterpolator(Interpolators.LINEAR).setDuration(10L).start();
        return false;
    }

    public PressAnimationTouchListener(Ref.BooleanRef pressed, int style, int trackingId) {
        this.$pressed = pressed;
        this.$style = style;
        this.$trackingId = trackingId;
    }
}
