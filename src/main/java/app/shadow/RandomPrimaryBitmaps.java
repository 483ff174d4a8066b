package app.shadow;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

public final class RandomPrimaryBitmaps extends Lambda implements Function0<Bitmap> {
    public final IconShimmerDrawable owner;

    @Override
    public final Bitmap invoke() {
        // Needs a non-empty map, since nextInt(0) throws. With one entry every try returns 0, so
        // the same index repeats after 100 tries.
        int r = IconShimmerDrawable.getLargeIndex(owner);
        int size = IconShimmerDrawable.getAppIconBitmaps(owner).size();

        // Pick a different index than the current one, giving up after 100 tries
        for (int x = 100; r == IconShimmerDrawable.getLargeIndex(owner) && x > 0; --x) {
            r = Random.Default.nextInt(size);
        }

        IconShimmerDrawable.setLargeIndex(owner, r);
        return (Bitmap) kotlin.a.k.e(IconShimmerDrawable.getAppIconBitmaps(owner).values()).get(r);
    }

    public RandomPrimaryBitmaps(IconShimmerDrawable owner) {
        super(0);
        this.owner = owner;
    }
}
