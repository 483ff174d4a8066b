/*
 * Drawable that paints a shadow drawable behind a wrapped drawable. The shadow's bounds are the
 * wrapped bounds pushed outward by the four paddings times ViewHelpersKt.density, recomputed on
 * construction, on bounds changes and before each draw, and the shadow is drawn first so the
 * content sits on top. Both drawables live in a DrawableState that also serves as the
 * ConstantState for copies, and the wrapper is the wrapped drawable's callback, passing
 * invalidation and scheduling upward under its own identity.
 */
package app.shadow;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.ViewHelpersKt;

public final class ShadowDrawable extends Drawable implements Drawable.Callback {
    /**
     * Holds the two drawables plus cached flags; stateComputed records that canConstantState has
     * been worked out, so getConstantState inspects the wrapped drawable only once.
     */
    public final class DrawableState extends Drawable.ConstantState {
        public boolean canConstantState;
        public int changingConfigurations;
        public Drawable drawable;
        public Drawable shadowDrawable;
        public boolean stateComputed;

        /**
         * With a null state every field keeps its default; otherwise both drawables are copied
         * through their own constant states, and either becomes null when its source has none.
         * Only the wrapped copy receives resources and the new wrapper as callback.
         */
        public DrawableState(DrawableState state, ShadowDrawable callback, Resources resources) {

            if (state != null) {
                Drawable.ConstantState constantState;
                Drawable drawable = state.drawable;
                this.drawable = (drawable == null || (constantState = drawable.getConstantState()) == null) ? null : constantState.newDrawable(resources);
                Drawable shadowDrawable = state.shadowDrawable;
                Drawable.ConstantState shadowConstantState;
                this.shadowDrawable = (shadowDrawable == null || (shadowConstantState = shadowDrawable.getConstantState()) == null) ? null : shadowConstantState.newDrawable();
                Drawable d = this.drawable;
                if (d != null) {
                    d.setCallback(callback);
                }
            }
        }

        @Override
        public final int getChangingConfigurations() {
            return this.changingConfigurations;
        }

        @Override
        public final Drawable newDrawable() {
            // Copies are made with null resources, and the two-argument constructor leaves the
            // paddings at 0.
            return new ShadowDrawable(this, null);
        }
    }

    public final DrawableState state;
    public float paddingLeft;
    public float paddingRight;
    public float paddingTop;
    public float paddingBottom;

    public ShadowDrawable(Drawable drawable, Drawable shadowDrawable,
                        float paddingLeft, float paddingRight, float paddingTop, float paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;

        // Starts from a null state, so the state is empty, then takes the given drawables directly
        // without copying them.
        this.state = new DrawableState(null, ShadowDrawable.this, null);
        DrawableState s = this.state;
        s.drawable = drawable;
        s.shadowDrawable = shadowDrawable;
        Drawable d = s.drawable;
        if (d != null) {
            // Example: left bound 10, paddingLeft 4 and density 2 put the shadow's left edge at 2;
            // the int cast truncates, so 4.95 becomes 4.
            Rect bounds = d.getBounds();
            if (bounds != null) {
                Drawable shadow = state.shadowDrawable;
                if (shadow != null) {
                    // The shadow extends past the drawable by the density-scaled padding
                    shadow.setBounds(new Rect(
                            bounds.left - (int)(paddingLeft * ViewHelpersKt.density),
                            bounds.top - (int)(paddingTop * ViewHelpersKt.density),
                            bounds.right + (int)(paddingRight * ViewHelpersKt.density),
                            bounds.bottom + (int)(paddingBottom * ViewHelpersKt.density)
                    ));
                }
            }
        }
        if (drawable != null) {
            // Becoming the wrapped drawable's callback routes its invalidate and schedule calls
            // through the Callback methods below.
            drawable.setCallback(this);
        }
    }

    /**
     * Used by DrawableState.newDrawable; builds a fresh state copied from the given one.
     */
    public ShadowDrawable(DrawableState state, Resources resources) {
        this.state = new DrawableState(state, ShadowDrawable.this, resources);
    }

    @Override public final void draw(Canvas canvas) {
        Drawable drawable = state.drawable;
        if (drawable != null) {
            Rect bounds = drawable.getBounds();
            if (bounds != null) {
                Drawable shadow = state.shadowDrawable;
                if (shadow != null) {
                    // Recomputed here as well, because the paddings are mutable fields and the
                    // wrapped drawable's bounds can be set on it directly.
                    shadow.setBounds(new Rect(
                            bounds.left - (int)(paddingLeft * ViewHelpersKt.density),
                            bounds.top - (int)(paddingTop * ViewHelpersKt.density),
                            bounds.right + (int)(paddingRight * ViewHelpersKt.density),
                            bounds.bottom + (int)(paddingBottom * ViewHelpersKt.density)
                    ));
                }
            }
        }
        Drawable shadow = this.state.shadowDrawable;
        if (shadow != null) {
            // Shadow first, then the wrapped drawable, so the content covers the part of the
            // shadow beneath it.
            shadow.draw(canvas);
        }
        Drawable d = this.state.drawable;
        if (d != null) {
            d.draw(canvas);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        DrawableState s = this.state;
        // Union of this drawable's, the stored state's and both children's configuration masks,
        // where a null child contributes 0.
        int changingConfigurations = super.getChangingConfigurations() | s.changingConfigurations;
        Drawable d = s.drawable;
        changingConfigurations |= (d != null) ? d.getChangingConfigurations() : 0;
        Drawable shadow = state.shadowDrawable;
        return changingConfigurations | ((shadow != null) ? shadow.getChangingConfigurations() : 0);
    }

    @Override
    public final ConstantState getConstantState() {
        DrawableState s = this.state;
        // canConstantState reflects only whether the wrapped drawable had a constant state at the
        // first call; it is not rechecked later.
        if (!s.stateComputed) {
            Drawable drawable = state.drawable;
            state.canConstantState = ((drawable != null) ? drawable.getConstantState() : null) != null;
            state.stateComputed = true;
        }
        if (state.canConstantState) {
            DrawableState drawableState = state;
            // The mask is refreshed on each call, so copies carry the configurations current when
            // getConstantState ran.
            int changingConfigurations = super.getChangingConfigurations() | s.changingConfigurations;
            Drawable d = s.drawable;
            changingConfigurations |= (d != null) ? d.getChangingConfigurations() : 0;
            Drawable shadowDrawable = state.shadowDrawable;
            drawableState.changingConfigurations = changingConfigurations |
                    (shadowDrawable != null ? shadowDrawable.getChangingConfigurations() : 0);
            return state;
        }
        // Null signals that this drawable cannot be copied through a constant state, which happens
        // when the wrapped drawable has none.
        return null;
    }

    @Override
    public final boolean isStateful() {
        Drawable drawable = state.drawable;
        // Only the wrapped drawable decides; the shadow's statefulness is not consulted.
        return drawable != null ? drawable.isStateful() : false;
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        Drawable d;
        if (rect != null && (d = state.drawable) != null) {
            // Bounds go to the wrapped drawable first because the shadow bounds below are derived
            // from them.
            d.setBounds(rect);
        }
        Drawable drawable = state.drawable;
        if (drawable != null) {
            Rect bounds = drawable.getBounds();
            if (bounds != null) {
                Drawable shadow = state.shadowDrawable;
                if (shadow != null) {
                    shadow.setBounds(new Rect(
                            bounds.left - (int)(paddingLeft * ViewHelpersKt.density),
                            bounds.top - (int)(paddingTop * ViewHelpersKt.density),
                            bounds.right + (int)(paddingRight * ViewHelpersKt.density),
                            bounds.bottom + (int)(paddingBottom * ViewHelpersKt.density)
                    ));
                }
            }
        }
    }

    @Override
    public final boolean onStateChange(int[] states) {
        if (states != null) {
            boolean result;
            Drawable drawable = state.drawable;
            // The state set goes only to the wrapped drawable, and true is returned just when it
            // reports a change.
            Boolean changed = drawable != null ? drawable.setState(states) : null;
            result = changed != null ? changed.booleanValue() : false;
            if (result) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent whatever the two drawables are.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        Drawable.Callback c = getCallback();
        if (c != null) {
            // The wrapper, not the child, is passed up, so the host sees a request from the
            // drawable it actually holds.
            c.invalidateDrawable(ShadowDrawable.this);
        }
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        Drawable.Callback c = getCallback();
        if (c != null) {
            // Scheduling is forwarded the same way, with this wrapper named as the owner of the
            // runnable.
            c.scheduleDrawable(ShadowDrawable.this, what, when);
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        Drawable.Callback c = getCallback();
        if (c != null) {
            c.unscheduleDrawable(ShadowDrawable.this, what);
        }
    }
}
