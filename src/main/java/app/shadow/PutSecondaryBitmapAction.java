/*
 * One-argument callback that stores a received bitmap in the owner's smallIconBitmaps under the
 * fixed key and only then calls startAnimation, so the map already holds it; a later bitmap for
 * the same key replaces the earlier one.
 */
package app.shadow;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PutSecondaryBitmapAction extends Lambda implements Function1 {
    public final IconShimmerDrawable owner;
    public final String key;

    @Override
    public final Object invoke(Object arg) {
        Bitmap it = (Bitmap) arg;
        owner.smallIconBitmaps.put(key, it);
        owner.startAnimation();
        return Unit.INSTANCE;
    }

    public PutSecondaryBitmapAction(IconShimmerDrawable owner, String key) {
        super(1);
        this.owner = owner;
        this.key = key;
    }
}
