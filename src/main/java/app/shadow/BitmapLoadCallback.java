/*
 * Turns a two-argument callback into the outcome of a promise. When it is called with a drawable,
 * the held deferred is resolved with that drawable's bitmap, or rejected with a NotFoundException
 * that names the icon if no bitmap can be taken from it.
 */
package app.shadow;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.core.intercept.RegionInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BitmapLoadCallback extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final nl.komponents.kovenant.Deferred deferred;
    public final String iconName;

    @Override
    public Unit invoke(Object drawable, Object regionInfo) {
        // The casts sit outside the try block, so an argument of another type throws a
        // ClassCastException from this line.
        this.invoke((Drawable) drawable, (RegionInfo) regionInfo);
        return Unit.INSTANCE;
    }

    public final void invoke(Drawable drawable, RegionInfo regionInfo) {
        try {
            // Any drawable that is not a BitmapDrawable, null included, becomes null here and so
            // ends in rejection.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) (drawable instanceof BitmapDrawable ? drawable : null);
            Bitmap bitmap = bitmapDrawable != null ? bitmapDrawable.getBitmap() : null;
            // A BitmapDrawable whose bitmap is null also fails this test and is rejected.
            if(bitmap instanceof Bitmap) {
                this.deferred.resolve(bitmap);
            } else {
                this.deferred.reject(new Resources.NotFoundException(this.iconName + " not found"));
            }
        } catch (Exception ignored) {
        }

    }

    public BitmapLoadCallback(nl.komponents.kovenant.Deferred deferred, String iconName) {
        // The 2 passed to Lambda is the arity of the two-argument invoke.
        super(2);
        this.deferred = deferred;
        this.iconName = iconName;
    }
}
