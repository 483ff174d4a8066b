/*
 * Two-argument callback that gives a view a shadow: when invoked with a shadow drawable, it wraps
 * the view's current background in a ShadowDrawable that draws that shadow around it, extended by
 * the four stored paddings.
 */
package app.shadow;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import app.core.intercept.RegionInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BackgroundShadowSetter extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final View view;
    public final float paddingLeft;
    public final float paddingRight;
    public final float paddingTop;
    public final float paddingBottom;

    @Override
    public final Unit invoke(Object drawableArg, Object regionArg) {
        Drawable shadowDrawable = (Drawable) drawableArg;
        // The region argument is not used
        RegionInfo regionInfo = (RegionInfo) regionArg;

        // Checking the background type first keeps repeated invocations from nesting one
        // ShadowDrawable inside another.
        if (!(view.getBackground() instanceof ShadowDrawable)) {
            Drawable background = view.getBackground();
            ViewCompat.setBackground(view, new ShadowDrawable(background, shadowDrawable, paddingLeft, paddingRight, paddingTop, paddingBottom));
        }

        return Unit.INSTANCE;
    }

    public BackgroundShadowSetter(View view, float paddingLeft, float paddingRight, float paddingTop, float paddingBottom) {
        // Arity 2 tells the Kotlin lambda base class how many arguments invoke takes.
        super(2);
        this.view = view;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }
}
