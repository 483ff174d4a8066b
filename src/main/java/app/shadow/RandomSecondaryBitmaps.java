package app.shadow;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

public final class RandomSecondaryBitmaps extends Lambda implements Function0<Bitmap> {
    public final IconShimmerDrawable owner;

    @Override
    public final Bitmap invoke() {
        // Needs a non-empty map, since nextInt(0) throws. With one entry every try returns 0, so
        // the same index repeats after 100 tries.
        int r = IconShimmerDrawable.getSmallIndex(owner);
        int size = IconShimmerDrawable.getSmallIconBitmaps(owner).size();

        // Pick a different index than the current one, giving up after 100 tries
        for (int x = 100; r == IconShimmerDrawable.getSmallIndex(owner) && x > 0; --x) {
            r = Random.Default.nextInt(size);
        }

        IconShimmerDrawable.setSmallIndex(owner, r);
        return (Bitmap) kotlin.a.k.e(IconShimmerDrawable.getSmallIconBitmaps(owner).values()).get(r);
    }

    public RandomSecondaryBitmaps(IconShimmerDrawable owner) {
        super(0);
        this.owner = owner;
    }
}
