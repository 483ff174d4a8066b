/*
 * Keeps downloaded assets (density drawables, nine-patches, localizations and audio) in step with
 * a server table of expected hashes. loadHashes builds that table from JSON for the device's
 * density bucket and the chosen language. getOutdatedAssets compares the table with localAssets,
 * the hashes of files already saved. storeAsset checks a downloaded file against the table, routes
 * it by path to the matching store and records it through onAssetDownloaded, which writes
 * localAssets to shared preferences. The constructor merges a background task's result into
 * localAssets, so that map may still be filling while other calls run.
 */
package app.core.intercept;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.sellerex.id.SupercellId;

import app.ViewHelpersKt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteAssetManager {
    @NotNull
    public final AudioStore audioStore;
    @NotNull
    public final Context context;
    @NotNull
    public final Density density;
    @NotNull
    public final CacheDirectory<Drawable> drawableLoader;
    /**
     * Holds the expected hash for each asset path, such as /Android/xhdpi/logo.png. loadHashes
     * replaces it as a whole. It is empty until then, so storeAsset drops every file that arrives
     * before loadHashes runs.
     */
    public Map<String, String> hashes;
    @NotNull
    public final LocalizationManager localizations;
    /**
     * Holds the hash of each asset already saved, using the same keys as hashes. It is written by
     * storeAsset, by clearAssets and by the background task started in the constructor, which may
     * run while other calls read it.
     */
    @NotNull
    public final ConcurrentHashMap<String, String> localAssets;
    @NotNull
    public final CacheDirectory<Drawable> ninePatchLoader;

    @NotNull
    public final String getText(@NotNull String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return this.localizations.translate(key);
    }

    @NotNull
    public final String getString(@NotNull String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return this.localizations.getDefaultString(key);
    }

    /**
     * The receiver is called by translateAsync, not returned here, so callers must not expect the
     * text on return.
     */
    public final void requestString(@NotNull String key, @NotNull Function1<? super String, Unit> receiver) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(receiver, "receiver");
        this.localizations.translateAsync(key, receiver);
    }

    /**
     * The mask 4 marks the third parameter of load as defaulted. The receiver gets the drawable
     * together with a RegionInfo.
     */
    public final void loadDrawable(@NotNull String assetName, @NotNull Function2<? super Drawable, ? super RegionInfo, Unit> receiver) {
        Intrinsics.checkParameterIsNotNull(assetName, "assetName");
        Intrinsics.checkParameterIsNotNull(receiver, "receiver");
        CacheDirectory.load$default(this.drawableLoader, assetName, receiver, null, 4, null);
    }

    public final void loadNinePatch(@NotNull String assetName, @NotNull Function2<? super Drawable, ? super RegionInfo, Unit> receiver) {
        Intrinsics.checkParameterIsNotNull(assetName, "assetName");
        Intrinsics.checkParameterIsNotNull(receiver, "receiver");
        CacheDirectory.load$default(this.ninePatchLoader, assetName, receiver, null, 4, null);
    }

    /**
     * Verifies downloaded bytes against hashes, saves them according to their path, then records
     * the new hash. Null data, an unknown path, a hash mismatch, a failed store or an IOException
     * all leave localAssets unchanged. The only visible effect is that the asset stays in
     * getOutdatedAssets.
     */
    public final void storeAsset(@Nullable byte[] data, @NotNull String assetPath) {
        Intrinsics.checkParameterIsNotNull(assetPath, "assetPath");
        // Split the asset path on "/"
        String[] delimiters = {"/"};
        List parts;
        split:
        {
            // Splits on the single non-empty delimiter and keeps empty segments, so a leading
            // slash produces an empty first part. For example, /Android/xhdpi/logo.png gives "",
            // Android, xhdpi and logo.png, a size of 4.
            if (delimiters.length == 1) {
                String delimiter = delimiters[0];
                if (delimiter.length() != 0) {
                    int index = StringsKt.indexOf(assetPath, delimiter, 0, false);
                    if (index != -1) {
                        ArrayList<String> result = new ArrayList<>(10);
                        int start = 0;
                        do {
                            result.add(assetPath.subSequence(start, index).toString());
                            start = delimiter.length() + index;
                            index = StringsKt.indexOf(assetPath, delimiter, start, false);
                        } while (index != -1);
                        result.add(assetPath.subSequence(start, assetPath.length()).toString());
                        parts = result;
                        break split;
                    }
                    parts = CollectionsKt.listOf(assetPath.toString());
                    break split;
                }
            }
            parts = StringsKt.split(assetPath, delimiters, false, 0);
        }
        if (data != null) {
            try {
                String hash = ViewHelpersKt.md5(data);
                String expectedHash = this.hashes.get(assetPath);
                // Drops bytes when their path is absent from hashes or their hash differs, such as
                // a truncated download, before anything is written.
                if (expectedHash == null || !Intrinsics.areEqual(expectedHash, hash)) {
                    return;
                }
                // A size above 3 requires the empty leading part, the folder, a subfolder and a
                // name. For /Localizations/de/strings.json, the segment after Localizations, de,
                // is the language saved, and the file name is not passed on.
                if (parts.contains("Localizations") && parts.size() > 3) {
                    if (!this.localizations.saveLanguage((String) parts.get(parts.indexOf("Localizations") + 1), data)) {
                        return;
                    }
                } else if (parts.contains("Audio") && parts.size() > 3) {
                    // Audio is stored flat under its file name only, so two paths ending in the
                    // same name overwrite each other.
                    if (!this.audioStore.store((String) CollectionsKt.last(parts), data)) {
                        return;
                    }
                    File file = this.audioStore.getFile((String) CollectionsKt.last(parts));
                    if (file != null) {
                        // Hands the file just written to the shared event tracker's loadEffect.
                        // This is skipped when getFile finds no cache directory.
                        SupercellId.INSTANCE.getSharedServices$supercellId_release().eventTracker.loadEffect(file);
                    }
                } else if (!parts.contains("Android") || !((String) CollectionsKt.last(parts)).endsWith(".9.png") || parts.size() <= 3) {
                    if (!parts.contains("Android") || parts.size() <= 3) {
                        return;
                    }
                    if (!this.drawableLoader.store((String) CollectionsKt.last(parts), data)) {
                        return;
                    }
                } else if (!this.ninePatchLoader.store((String) CollectionsKt.last(parts), data)) {
                    return;
                }
                // Here this is reached only after a successful store, so a file that failed to
                // save is not recorded.
                onAssetDownloaded(assetPath, hash);
            } catch (IOException e) {
                RemoteAssetManager.class.getSimpleName();
                new StringBuilder("Storing remote asset failed ").append(e.getMessage()).toString();
            }
        }
    }

    /**
     * Falls back to en while no language has been loaded.
     */
    @NotNull
    public final String getLanguage() {
        String currentLanguage = this.localizations.currentLanguage;
        return currentLanguage != null ? currentLanguage : "en";
    }

    public final void setLanguage(@NotNull String language) {
        Intrinsics.checkParameterIsNotNull(language, "language");
        this.localizations.loadLanguage(language, null);
    }

    /**
     * Rebuilds hashes from the RemoteAssets object using three groups: the device's density
     * folder, the chosen language and Android/Audio. Each group is keyed by the leading-slash path
     * that storeAsset looks up. A missing RemoteAssets key throws JSONException, while a missing
     * subobject just leaves its group null. The call also switches the language.
     */
    public final void loadHashes(@NotNull JSONObject hashes) throws JSONException {
        Intrinsics.checkParameterIsNotNull(hashes, "hashes");
        JSONObject assetDirectory = hashes.getJSONObject("RemoteAssets");
        JSONObject android = assetDirectory.optJSONObject("Android");
        Map<String, String> audioHashes = null;
        JSONObject densityDirectory = android != null ? android.optJSONObject(this.density.dpiName) : null;
        Iterator<String> densityKeys;
        Sequence<String> densitySequence;
        Map<String, String> densityHashes;
        if (densityDirectory != null && (densityKeys = densityDirectory.keys()) != null
                && (densitySequence = SequencesKt.asSequence(densityKeys)) != null) {
            densityHashes = new LinkedHashMap<>();
            Iterator<String> keyIterator = densitySequence.iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                // The key is built from the density folder and the file name. For example, with
                // dpiName xhdpi and file logo.png the key is /Android/xhdpi/logo.png.
                Pair<String, String> pair = TuplesKt.to("/Android/" + this.density.dpiName + '/' + key,
                        densityDirectory.getString(key));
                densityHashes.put(pair.getFirst(), pair.getSecond());
            }
        } else {
            densityHashes = null;
        }
        JSONObject localizationsDirectory = assetDirectory.optJSONObject("Localizations");
        String currentLanguage = this.localizations.currentLanguage;
        String language;
        if (currentLanguage != null) {
            // Keep the current language only if the server offers it
            Iterator<String> languageKeys;
            Sequence<String> languageSequence;
            if (localizationsDirectory != null && (languageKeys = localizationsDirectory.keys()) != null
                    && (languageSequence = SequencesKt.asSequence(languageKeys)) != null) {
                Iterator<String> languageIterator = languageSequence.iterator();
                String candidate;
                do {
                    if (!languageIterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = languageIterator.next();
                } while (!Intrinsics.areEqual(candidate, currentLanguage));
                language = candidate;
            } else {
                language = null;
            }
            if (language == null) {
                // en is also chosen when no language is loaded yet or when there is no
                // Localizations object, even if the server does not list en.
                language = "en";
            }
        } else {
            language = "en";
        }
        // The language is set before the locale hashes are read, so the table tracks files of the
        // selected language only.
        setLanguage(language);
        JSONObject locale = localizationsDirectory != null ? localizationsDirectory.optJSONObject(language) : null;
        Iterator<String> localeKeys;
        Sequence<String> localeSequence;
        Map<String, String> localeHashes;
        if (locale != null && (localeKeys = locale.keys()) != null
                && (localeSequence = SequencesKt.asSequence(localeKeys)) != null) {
            localeHashes = new LinkedHashMap<>();
            Iterator<String> keyIterator = localeSequence.iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                Pair<String, String> pair = TuplesKt.to("/Localizations/" + language + "/" + key, locale.getString(key));
                localeHashes.put(pair.getFirst(), pair.getSecond());
            }
        } else {
            localeHashes = null;
        }
        JSONObject audio = android != null ? android.optJSONObject("Audio") : null;
        if (audio != null) {
            Iterator<String> it = audio.keys();
            if (it != null) {
                Sequence<String> audioKeys = SequencesKt.asSequence(it);
                if (audioKeys != null) {
                    Map<String, String> linkedHashMap = new LinkedHashMap<>();
                    Iterator<String> keyIterator = audioKeys.iterator();
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        // For example, click.ogg becomes /Android/Audio/click.ogg, the path the
                        // Audio branch of storeAsset receives.
                        Pair<String, String> pair = TuplesKt.to("/Android/Audio/" + key, audio.getString(key));
                        linkedHashMap.put(pair.getFirst(), pair.getSecond());
                    }
                    audioHashes = linkedHashMap;
                }
            }
        }
        // The result replaces hashes entirely. Paths the server no longer lists therefore stop
        // appearing in getOutdatedAssets, while their entries stay in localAssets.
        this.hashes = ViewHelpersKt.plusOptional(ViewHelpersKt.plusOptional(ViewHelpersKt.plusOptional(MapsKt.emptyMap(), densityHashes), localeHashes), audioHashes);
    }

    /**
     * Records hash as the local version of assetName and persists all of localAssets. When hash
     * equals the expected value, the asset drops out of getOutdatedAssets.
     */
    public final void onAssetDownloaded(String assetName, String hash) {
        RemoteAssetManager.class.getSimpleName();
        String message = "Downloaded new asset " + assetName;
        String expectedHash = hashes.get(assetName);
        if (expectedHash == null || !Intrinsics.areEqual(expectedHash, hash)) {
            Intrinsics.checkParameterIsNotNull("Calculated hash for asset " + assetName + " is " + hash + ", should be " + expectedHash, "message");
        }
        this.localAssets.put(assetName, hash);
        saveHashes();
    }

    /**
     * Walks the cache directory, including its root, and deletes each entry. It then empties the
     * loader caches, resets localizations and saves an empty localAssets, so every hashed asset
     * counts as outdated again. Nothing happens when there is no cache directory.
     */
    public final void clearAssets() {
        Context context2 = this.context;
        Intrinsics.checkExpressionValueIsNotNull(context2, "context");
        File directory = CacheDirectory.companion.getCacheDirectory(context2);
        if (directory != null) {
            Intrinsics.checkParameterIsNotNull(directory, "receiver$0");
            Intrinsics.checkParameterIsNotNull(directory, "receiver$0");
            FileWalkDirection direction = FileWalkDirection.BOTTOM_UP;
            Intrinsics.checkParameterIsNotNull(directory, "receiver$0");
            Intrinsics.checkParameterIsNotNull(direction, "direction");
            // Delete the cache directory contents bottom-up, children before their parents
            Iterator<File> it = new FileTreeWalk(directory, direction).iterator();
            boolean deleted = true;
            while (it.hasNext()) {
                File file = it.next();
                deleted = (file.delete() || !file.exists()) && deleted;
            }
            clearCaches();
            this.localizations.reset();
            this.localAssets.clear();
            saveHashes();
        }
    }

    /**
     * Empties the cache collections of both image loaders, so later loads do not serve drawables
     * whose files were deleted.
     */
    public final void clearCaches() {
        this.drawableLoader.getCache().clear();
        this.ninePatchLoader.getCache().clear();
    }

    /**
     * Returns the keys of hashes whose local hash is missing or different, in the iteration order
     * of hashes. For example, hashes {a: 1, b: 2} with localAssets {a: 1, b: 3} gives [b]. Before
     * loadHashes runs, the result is empty.
     */
    public final List<String> getOutdatedAssets() {
        // Assets whose local hash is missing or differs from the expected one
        ArrayList<Map.Entry<String, String>> outdated = new ArrayList<>();
        for (Map.Entry<String, String> entry : this.hashes.entrySet()) {
            String localHash = this.localAssets.get(entry.getKey());
            if (localHash == null || !Intrinsics.areEqual(localHash, entry.getValue())) {
                outdated.add(entry);
            }
        }
        ArrayList<String> keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(outdated, 10));
        Iterator<Map.Entry<String, String>> iterator = outdated.iterator();
        while (iterator.hasNext()) {
            keys.add(iterator.next().getKey());
        }
        return keys;
    }

    /**
     * Rewrites the stored set from localAssets. clear removes keys that are no longer present, and
     * apply commits the change in the background.
     */
    public final void saveHashes() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences.Editor editor = this.context.getSharedPreferences("SupercellIdLocalAssetHashes", 0).edit();
        editor.clear();
        Iterable<Map.Entry<String, String>> entries = this.localAssets.entrySet();
        Intrinsics.checkExpressionValueIsNotNull(entries, "localAssets.entries");
        for (Map.Entry<String, String> entry : entries) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * Order matters here: density must be set before the two loaders are built, because their
     * constructors read it through this. Only the application context is kept, never the given
     * one.
     */
    public RemoteAssetManager(@NotNull Context initialContext) {
        Intrinsics.checkParameterIsNotNull(initialContext, "initialContext");
        this.context = initialContext.getApplicationContext();
        this.localAssets = new ConcurrentHashMap<>();
        this.hashes = MapsKt.emptyMap();
        Density.Companion companion = Density.Companion;
        Context context2 = this.context;
        Intrinsics.checkExpressionValueIsNotNull(context2, "context");
        Resources resources = context2.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        // The device density rounds up to a bucket, so 280 dpi gives XHDPI.
        this.density = companion.fromDpi(resources.getDisplayMetrics().densityDpi);
        Context context3 = this.context;
        Intrinsics.checkExpressionValueIsNotNull(context3, "context");
        this.drawableLoader = new DrawableLoader(this, context3);
        Context context4 = this.context;
        Intrinsics.checkExpressionValueIsNotNull(context4, "context");
        this.ninePatchLoader = new NinePatchLoader(this, context4);
        Context context5 = this.context;
        Intrinsics.checkExpressionValueIsNotNull(context5, "context");
        this.localizations = new LocalizationManager(context5);
        Context context6 = this.context;
        Intrinsics.checkExpressionValueIsNotNull(context6, "context");
        this.audioStore = new AudioStore(context6);
        // Load the stored local asset hashes in the background
        nl.komponents.kovenant.KovenantApi.task(nl.komponents.kovenant.Kovenant.INSTANCE.getContext(), new LocalAssetHashes(this)).success(new PutAllReference(this.localAssets));
    }
}
