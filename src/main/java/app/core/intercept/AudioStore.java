/*
 * Saves downloaded audio bytes as files in an audio folder under the shared cache directory, and
 * maps asset names to those files. The folder comes from the companion's getAudioDirectory, and
 * store writes through getFile. Both getFile and store give up, returning null or false, when the
 * cache directory lookup yields null.
 */
package app.core.intercept;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AudioStore {

    public static final Companion Companion = new Companion(null);
    @NotNull public final Context context;

    public AudioStore(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    /**
     * Builds the path inside the audio folder without checking that the file exists. For example,
     * click.ogg maps to <cache>/Android/Audio/click.ogg. Returns null when there is no cache
     * directory.
     */
    @Nullable
    public final File getFile(@NotNull String assetName) {
        File file;
        Intrinsics.checkParameterIsNotNull(assetName, "assetName");

        Companion companion = Companion;
        Context context = this.context;
        file = companion.getAudioDirectory(context);

        if (file != null) {
            return new File(file, assetName);
        } else {
            file = null;
        }
        return file;
    }

    /**
     * Returns true only after the whole write finished. It returns false when there is no cache
     * directory, when the folder cannot be created or when writing throws. An existing file of the
     * same name is overwritten.
     */
    public final boolean store(@NotNull String assetName, @NotNull byte[] data) {
        Intrinsics.checkParameterIsNotNull(assetName, "assetName");
        Intrinsics.checkParameterIsNotNull(data, "data");

        File file = getFile(assetName);
        boolean stored = false;
        if (file != null) {
            File directory = file.getParentFile();
            Intrinsics.checkExpressionValueIsNotNull(directory, "directory");
            if (!directory.isDirectory()) {
                if (!directory.mkdirs()) {
                    return false;
                }
            }
            try {
                FilesKt.writeBytes(file, data);
                stored = true;
            } catch (Exception e) {
                // A failed write can leave a partial file behind, so it is removed before false is
                // returned.
                file.delete();
                getClass().getName();
                new StringBuilder("Storing audio failed ").append(e.getMessage()).toString();
            }
        }
        return stored;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        @Nullable
        public final File getAudioDirectory(@NotNull Context context) {
            File file;
            Intrinsics.checkParameterIsNotNull(context, "context");

            File directory = CacheDirectory.companion.getCacheDirectory(context);
            if (directory != null) {
                file = new File(directory, "Android/Audio");
            } else {
                file = null;
            }
            return file;
        }
    }
}
