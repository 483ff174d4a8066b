/*
 * Subclasses supply the subdirectory and the decoder. store writes the bytes, evicts the old
 * decoded value and replays loads that were waiting for the file; load answers from memory, from
 * the file on a new thread, or by waiting in pending. Both methods check and change pending under
 * its lock, so a receiver cannot slip in between load's missing-file check and store's write.
 * Memory hits reply on the caller's thread, and file reads reply on the main thread.
 */
package app.core.intercept;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores downloaded assets under getCachePath() in the cache directory and loads them, decoded by
 * parse, through an in-memory cache. A load of an asset not stored yet is answered when it is.
 */
public abstract class CacheDirectory<T> {
    public static final Companion companion = new Companion(null);
    public final Context context;
    /**
     * Decoded values by asset name; store drops an entry when it rewrites that file.
     */
    public final Map<String, T> cache = new ConcurrentHashMap<>();
    /**
     * Receivers waiting for assets that have no file yet; this map is also the lock that orders
     * store against load's file check.
     */
    public final Map<String, List<Function2<? super T, ? super RegionInfo, Unit>>> pending = new ConcurrentHashMap<>();

    public CacheDirectory(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    public abstract String getCachePath();

    public abstract T parse(String assetName, InputStream data) throws IOException;

    public final Map<String, T> getCache() {
        return this.cache;
    }

    /**
     * Example: cache path images and asset a/b.png give <cacheDir>/RemoteAssets/images/a/b.png.
     */
    public final File getFile(String assetName) {
        File directory = companion.getCacheDirectory(this.context);
        if (directory != null) {
            return new File(directory, getCachePath() + '/' + assetName);
        }
        return null;
    }

    public final boolean store(String assetName, byte[] data) throws IOException {
        Intrinsics.checkParameterIsNotNull(assetName, "assetName");
        Intrinsics.checkParameterIsNotNull(data, "data");
        File file = getFile(assetName);
        if (file == null) {
            return false;
        }
        // Creates any folders that the cache path, or a slash in the asset name, adds.
        file.getParentFile().mkdirs();
        List<Function2<? super T, ? super RegionInfo, Unit>> receivers;
        // Writing, evicting and taking the waiters in one locked step means a load either saw the
        // new file or had already queued its receiver.
        synchronized (this.pending) {
            FilesKt.writeBytes(file, data);
            this.cache.remove(assetName);
            receivers = this.pending.remove(assetName);
        }
        // Waiters go back through load, which now finds the file and reads it on a new thread; no
        // error callback is passed for them.
        if (receivers != null) {
            for (Function2<? super T, ? super RegionInfo, Unit> receiver : receivers) {
                load(assetName, receiver, null);
            }
        }
        return true;
    }

    public final void load(final String assetName, final Function2<? super T, ? super RegionInfo, Unit> receiver, final Function1<? super Exception, Unit> onError) {
        Intrinsics.checkParameterIsNotNull(assetName, "assetName");
        Intrinsics.checkParameterIsNotNull(receiver, "receiver");
        T cached = this.cache.get(assetName);
        if (cached != null) {
            // A memory hit calls the receiver synchronously, before load returns.
            receiver.invoke(cached, RegionInfo.MEMORY);
            return;
        }
        // Made on the calling thread but tied to the main looper, so replies reach the main thread
        // whichever thread called load.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = getFile(assetName);
                synchronized (pending) {
                    // No file: nothing is reported now, and store replays this receiver through
                    // load once it writes the file.
                    if (file == null || !file.isFile()) {
                        List<Function2<? super T, ? super RegionInfo, Unit>> receivers = pending.get(assetName);
                        if (receivers == null) {
                            receivers = new ArrayList<>();
                            pending.put(assetName, receivers);
                        }
                        receivers.add(receiver);
                        return;
                    }
                }
                try {
                    InputStream stream = new FileInputStream(file);
                    final T value;
                    try {
                        value = parse(assetName, stream);
                    } finally {
                        stream.close();
                    }
                    // Cached before the reply is posted, so loads made in the meantime are
                    // answered from memory.
                    cache.put(assetName, value);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.invoke(value, RegionInfo.DISK);
                        }
                    });
                } catch (final IOException e) {
                    // Without onError a failed read or parse is dropped, and the receiver never
                    // runs.
                    if (onError != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onError.invoke(e);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    // Applies the default values for the arguments whose bits are set in mask.
    public static void load$default(CacheDirectory cacheDirectory, String assetName, Function2 receiver, Function1 onError, int mask, Object marker) {
        // Bits follow argument order as 1, 2, 4, so 4 belongs to onError, and a set bit makes it
        // null.
        if ((mask & 4) != 0) {
            onError = null;
        }
        cacheDirectory.load(assetName, receiver, onError);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Root of the downloaded assets; null when the context has no cache directory.
         */
        public final File getCacheDirectory(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            File directory = context.getCacheDir();
            if (directory != null) {
                return new File(directory, "RemoteAssets");
            }
            return null;
        }
    }
}
