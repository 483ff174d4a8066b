/*
 * Turns stored image bytes into drawables for the density bucket chosen by the owning
 * RemoteAssetManager. It extends CacheDirectory, whose store, load and cache members the manager
 * calls. This class supplies the cache subpath and the parse step that turns a stream into a
 * Drawable.
 */
package app.core.intercept;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DrawableLoader extends CacheDirectory<Drawable> {
    public final String cachePath;
    public final RemoteAssetManager manager;

    @Override
    @NotNull
    public final String getCachePath() {
        return this.cachePath;
    }

    public DrawableLoader(RemoteAssetManager manager, Context context) {
        super(context);
        this.manager = manager;
        // Reads the manager's density, so the manager must set density before it creates this
        // loader. For XHDPI the path is Android/xhdpi.
        this.cachePath = "Android/" + this.manager.density.dpiName;
    }

    @Override
    @NotNull
    public final Drawable parse(@NotNull String assetName, @NotNull InputStream data) throws IOException {
        Drawable createFromResourceStream;
        Intrinsics.checkParameterIsNotNull(assetName, "assetName");
        Intrinsics.checkParameterIsNotNull(data, "data");
        TypedValue value = new TypedValue();
        // Marks the stream with the bucket's dpi, so the platform scales the drawable from that
        // density to the device's display density.
        value.density = this.manager.density.dpi;
        RemoteAssetManager remoteAssetManager = this.manager;
        Context context = remoteAssetManager.context;
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        Resources resources = context.getResources();
        createFromResourceStream = Drawable.createFromResourceStream(resources, value, data, assetName);
        if (createFromResourceStream != null) {
            return createFromResourceStream;
        }
        throw new IOException("Failed to parse " + assetName);
    }
}
