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
        // Needs a non-empty map, since nextInt(0) throws. With one entry every try returns 0, so
        // the same index repeats after 100 tries.
        int r = owner.smallIndex;
        int size = owner.smallIconBitmaps.size();

        // Pick a different index than the current one, giving up after 100 tries
        for (int x = 100; r == owner.smallIndex && x > 0; --x) {
            r = Random.Default.nextInt(size);
        }

        owner.smallIndex = r;
        return (Bitmap) CollectionsKt.toList(owner.smallIconBitmaps.values()).get(r);
    }

    public RandomSecondaryBitmaps(IconShimmerDrawable owner) {
        super(0);
        this.owner = owner;
    }
}
