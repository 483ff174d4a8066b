/*
 * Supplies the next small bitmap: picks a random position in the owner's smallIconBitmaps other
 * than smallIndex, records it as the new smallIndex and returns the bitmap at that position in the
 * map's value iteration order.
 */
package app.shadow;

import android.graphics.Bitmap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

public final class RandomSecondaryBitmaps extends Lambda<Bitmap> implements Function0<Bitmap> {
    public final IconShimmerDrawable owner;

    @Override
    public final Bitmap invoke() {
        int index = owner.smallIndex;
        int size = owner.smallIconBitmaps.size();

        // Pick a different index than the current one, giving up after 100 tries
        for (int tries = 100; index == owner.smallIndex && tries > 0; --tries) {
            index = Random.Default.nextInt(size);
        }

        owner.smallIndex = index;
        return CollectionsKt.toList(owner.smallIconBitmaps.values()).get(index);
    }

    public RandomSecondaryBitmaps(IconShimmerDrawable owner) {
        super(0);
        this.owner = owner;
    }
}
