/*
 * Supplies the next large bitmap: picks a random position in the owner's appIconBitmaps other than
 * largeIndex, records it as the new largeIndex and returns the bitmap at that position in the
 * map's value iteration order.
 */
package app.shadow;

import android.graphics.Bitmap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

public final class RandomPrimaryBitmaps extends Lambda<Bitmap> implements Function0<Bitmap> {
    public final IconShimmerDrawable owner;

    @Override
    public final Bitmap invoke() {
        int index = owner.largeIndex;
        int size = owner.appIconBitmaps.size();

        // Pick a different index than the current one, giving up after 100 tries
        for (int tries = 100; index == owner.largeIndex && tries > 0; --tries) {
            index = Random.Default.nextInt(size);
        }

        owner.largeIndex = index;
        return CollectionsKt.toList(owner.appIconBitmaps.values()).get(index);
    }

    public RandomPrimaryBitmaps(IconShimmerDrawable owner) {
        super(0);
        this.owner = owner;
    }
}
