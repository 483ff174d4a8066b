/*
 * One-argument callback that stores a received bitmap as the owner's smallShadowBitmap, replacing
 * any earlier one, and then calls the owner's startAnimation.
 */
package app.shadow;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetSecondaryBitmapAction extends Lambda implements Function1 {
    public final IconShimmerDrawable owner;

    @Override
    public final Object invoke(Object arg) {
        Bitmap it = (Bitmap) arg;
        owner.smallShadowBitmap = it;
        owner.startAnimation();
        return Unit.INSTANCE;
    }

    public SetSecondaryBitmapAction(IconShimmerDrawable owner) {
        super(1);
        this.owner = owner;
    }
}
