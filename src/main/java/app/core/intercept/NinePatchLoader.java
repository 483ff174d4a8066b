/*
 * Decodes stored .9.png bytes into NinePatchDrawable objects for the owning manager's density
 * bucket. Images without a nine-patch chunk and undecodable streams both end in IOException. Like
 * DrawableLoader, it extends CacheDirectory and supplies only the cache subpath and the parse
 * step. RemoteAssetManager picks between the two loaders by the .9.png suffix.
 */
package app.core.intercept;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NinePatchLoader extends CacheDirectory<Drawable> {
    public final String cachePath;
    public final RemoteAssetManager manager;

    @Override
    @NotNull
    public final String getCachePath() {
        return this.cachePath;
    }

    public NinePatchLoader(RemoteAssetManager manager, Context context) {
        super(context);
        this.manager = manager;
        // This is the same Android/<dpi> path that DrawableLoader uses, so both loaders share one
        // folder and files are told apart only by name.
        this.cachePath = "Android/" + this.manager.density.dpiName;
    }

    @Override
    @NotNull
    public final Drawable parse(@NotNull String assetName, @NotNull InputStream data) throws IOException {
        Intrinsics.checkParameterIsNotNull(assetName, "assetName");
        Intrinsics.checkParameterIsNotNull(data, "data");
        // decodeStream fills this with the padding read from the image, and it is then handed to
        // the drawable.
        Rect outPadding = new Rect();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Setting the source density to the bucket and the target density to the display makes
        // BitmapFactory rescale the bitmap. For example, a 280 dpi screen rounds up to the xhdpi
        // bucket (320), so the bitmap is scaled by 280/320 = 0.875.
        options.inDensity = this.manager.density.dpi;
        RemoteAssetManager remoteAssetManager = this.manager;
        Context context = remoteAssetManager.context;
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        options.inTargetDensity = resources.getDisplayMetrics().densityDpi;
        Bitmap image = BitmapFactory.decodeStream(data, outPadding, options);
        if (image != null) {
            // getNinePatchChunk gives null when the decoded image carries no chunk.
            // isNinePatchChunk is false for null, so such an image reaches the IOException below.
            byte[] np = image.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(np)) {
                RemoteAssetManager remoteAssetManager2 = this.manager;
                Context context2 = remoteAssetManager2.context;
                Intrinsics.checkExpressionValueIsNotNull(context2, "context");
                Resources resources2 = context2.getResources();
                return new NinePatchDrawable(resources2, image, np, outPadding, assetName);
            }
            throw new IOException(assetName + " is not a nine patch image");
        }
        throw new IOException("Failed to parse " + assetName);
    }
}
