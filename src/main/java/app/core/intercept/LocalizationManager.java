package app.core.intercept;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import nl.komponents.kovenant.Kovenant;
import nl.komponents.kovenant.KovenantApi;
import nl.komponents.kovenant.Promise;

import app.core.config.DelayedRequest;

/**
 * Holds the localized strings of the current language together with the bundled English defaults,
 * and delivers them to callbacks on the main thread.
 *
 * Strings are looked up in {@code cache} first and fall back to {@code defaultCache}, which is filled
 * from the bundled {@code defaultEnglish.strings} asset when it is empty.
 */
public final class LocalizationManager {

    public final Context context;
    public final DelayedRequest<LanguageUpdateResult> updateQueue;
    public String currentLanguage;
    /**
     * Keys map to callbacks still waiting for that key's string. The shown code touches this map
     * only while holding its own lock.
     */
    public Map<String, Set<Function1<String, Unit>>> pendingCallbacks;

    /**
     * Both maps are replaced whole rather than changed in place, and are read without a lock.
     * Volatile makes a newly assigned map visible to other threads.
     */
    public volatile Map<String, String> cache;
    public volatile Map<String, String> defaultCache;

    public static final StringsParser parser = new StringsParser(null);

    public LocalizationManager(Context context) {
        this.context = context;
        pendingCallbacks = new LinkedHashMap<String, Set<Function1<String, Unit>>>();
        cache = MapsKt.emptyMap();
        defaultCache = MapsKt.emptyMap();
        // Results of queued loads go to UpdateResultHandler, which swaps the maps and dispatches
        // callbacks. Failures go to ErrorLogger.
        updateQueue = new DelayedRequest<LanguageUpdateResult>(new UpdateResultHandler(this), new ErrorLogger(this));
    }

    /**
     * Clears the current language and queues an empty result, which empties both in-memory maps.
     */
    public final void reset() {
        currentLanguage = null;
        // The result's cache is non-null, so UpdateResultHandler replaces both maps with the ones
        // built here.
        updateQueue.trackPromise(Promise.Companion.of(new LanguageUpdateResult(MapsKt.emptyMap(), MapsKt.emptyMap()), Kovenant.INSTANCE.getContext()));
    }

    /**
     * Returns null when there is no cache directory. For "fr" the path is
     * <cache>/Localizations/fr/AcmeAccount.strings.
     */
    public final File localizationFile(String language) {
        File cacheDirectory = CacheDirectory.companion.getCacheDirectory(context);

        if (cacheDirectory != null) {
            return new File(cacheDirectory, "Localizations/" + language + "/AcmeAccount.strings");
        } else {
            return null;
        }
    }

    /**
     * Switches to {@code language} (clearing the in-memory strings if it changed) and queues loading
     * its strings.
     * @param stream
     *        Content to parse; if {@code null}, the cached file of the language is read instead.
     **/
    public final void loadLanguage(String language, InputStream stream) {
        // Switching language replaces the cache at once, so translate() stops returning the old
        // language's strings while the load is queued. Reloading the same language keeps the
        // current strings until the new ones arrive.
        if (!Intrinsics.areEqual(language, currentLanguage)) {
            currentLanguage = language;
            cache = MapsKt.emptyMap();
        }

        // With a null stream the queued load reads the cached file. If that file is missing, the
        // current cache is kept.
        updateQueue.trackPromise(KovenantApi.task(Kovenant.INSTANCE.getContext(), new LoadLanguageFunction(this, stream, language)));
    }

    /**
     * Posts every pending callback whose key now has a string to the main thread.
     *
     * <p>Callbacks answered from {@code cache} are dropped afterwards; those answered from
     * {@code defaultCache} stay pending.
     */
    public final void dispatchCallbacks() {
        Iterator<Map.Entry<String, Set<Function1<String, Unit>>>> iterator;

        // addCallback takes the same lock, so callbacks cannot be added while this loop iterates.
        synchronized ((Object)pendingCallbacks) {
            iterator = pendingCallbacks.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Set<Function1<String, Unit>>> entry = iterator.next();
                String key = (String)entry.getKey();
                // Kept apart from string because it decides both the log text and whether the
                // callbacks are cleared.
                String cached = (String)this.cache.get(key);
                String string = cached;

                if (string == null) {
                    string = (String)this.defaultCache.get(key);
                    if (string == null) {
                        // A key with no string in either map stays pending.
                        continue;
                    }
                }

                Set<Function1<String, Unit>> callbacks = (Set<Function1<String, Unit>>)entry.getValue();
                if (callbacks == null || callbacks.isEmpty()) {
                    continue;
                }

                // Callbacks are always posted to the main looper and never run inline, even when
                // this already runs on the main thread.
                Handler handler = new Handler(Looper.getMainLooper());

                for (Function1<String, Unit> callback : callbacks) {
                    getClass().getSimpleName();
                    StringBuilder sb = new StringBuilder();
                    sb.append("Localization callback from ");
                    sb.append(cached == null ? "defaults" : "remote server");
                    sb.toString();
                    // The posted value may come from defaultCache.
                    handler.post(new DispatchedCallback(callback, cached, handler, string, this));
                }

                // Only a string from cache clears the set. A default answer keeps the callbacks,
                // so they run again once the language's strings arrive. The key stays in the map
                // with an empty set, which the check above skips.
                if (cached != null) {
                    callbacks.clear();
                }
            }

            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Returns the translation of {@code key} in memory. If it isn't available, it's fetched
     * using {@code getDefaultString}.
     */
    public final String translate(String key) {
        String string = (String)this.cache.get(key);

        // Falls back to the default string, and to "" when neither map has the key.
        return string == null ? getDefaultString(key) : string;
    }

    /**
     * Delivers the string for {@code key} to {@code callback} on the main thread, directly or through
     * a {@link Handler}. If the key has no translation in memory yet, the callback is also kept and
     * called again once translations arrive.
     **/
    public final void translateAsync(String key, Function1<? super String, Unit> callback) {
        // A hit here decides whether the callback is kept for later updates.
        String cached = (String)this.cache.get(key);
        String string = cached;

        if (string == null) {
            string = getDefaultString(key);
        }

        Looper mainLooper = Looper.getMainLooper();

        // Runs inline when the caller is already on the main looper, otherwise posts.
        if (Intrinsics.areEqual(Looper.myLooper(), mainLooper)) {
            callback.invoke(string);
        } else {
            new Handler(mainLooper).post(new MainThreadCallback(callback, string));
        }

        // A callback answered from the default or "" is kept and called again from
        // dispatchCallbacks. One answered from cache is never called again.
        if (cached == null) {
            addCallback(key, callback);
        }
    }

    public final void addCallback(final String key, final Function1<? super String, Unit> callback) {
        synchronized ((Object)this.pendingCallbacks) {
            if (this.pendingCallbacks.containsKey(key)) {
                Set<Function1<String, Unit>> callbacks = this.pendingCallbacks.get(key);
                if (callbacks == null) {
                    Intrinsics.throwNpe();
                }

                ((Set) callbacks).add(callback);
            } else {
                this.pendingCallbacks.put(key, (Set) SetsKt.mutableSetOf(new Function1[] {callback}));

                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * Attempts to save {@code data} strings to the cached file of {@code language}, overwriting it.
     *
     * Also sends the string set to {@link #loadLanguage(String, InputStream)} for use in-memory.
     *
     * @return {@code true} if the file was saved, {@code false} if there is no cache directory or
     * the parent folder doesn't exist and couldn't be created.
     */
    public final boolean saveLanguage(String language, byte[] data) throws IOException {
        File file = localizationFile(language);

        if (file == null) {
            return false;
        }

        File directory = file.getParentFile();

        // Fails when the parent cannot be created, for example when a plain file has that name.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return false;
        }

        try {
            // If this throws an IOException, the possibly partial file is deleted and the
            // exception rethrown.
            FilesKt.writeBytes(file, data);
        } catch (Exception e) {
            file.delete();
            throw e;
        } finally {
            // Runs even when writing failed, so the in-memory strings switch to data whether or
            // not it was saved.
            loadLanguage(language, new ByteArrayInputStream(data));
        }

        return true;
    }

    public final String getDefaultString(String key) {
        String string = defaultCache.get(key);

        // Never returns null for a missing key.
        if (string == null) {
            string = "";
        }

        return string;
    }

    public static final Regex entryPattern = new Regex("\"(.+)\" = \"(.+)\";");

    /**
     * Splits a localization string file into a map.
     */
    public static final class StringsParser {
        public StringsParser(DefaultConstructorMarker marker) {}

        /**
         * Parses lines like:
         * {@code "key" = "value";}
         *
         * Returns Map<String, String> {
         *     key : value
         * }
         * with escaped quotes and line breaks in the value unescaped.
         **/
        public final Map<String, String> parseStrings(InputStream stream) throws IOException {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8), 8192);

            Sequence lines = SequencesKt.map(SequencesKt.filter(TextStreamsKt.lineSequence(bufferedReader),
                    NotBlankPredicate.INSTANCE), MatchFinder.INSTANCE);
            Sequence matches = SequencesKt.filter(SequencesKt.filterNotNull(lines),
                    ThreeGroupsPredicate.INSTANCE);

            Map<String, String> result = (Map<String, String>)new LinkedHashMap();
            Iterator matchIterator = matches.iterator();
            while (matchIterator.hasNext()) {
                MatchResult match = (MatchResult)matchIterator.next();
                // Group 1 is the key, taken as is. In the value, \" becomes " and then \n becomes
                // a line break. "Say \"hi\"\nok" becomes Say "hi" followed by a new line and ok.
                Pair localizedEntry = TuplesKt.to(match.getGroupValues().get(1)
                    , StringsKt.replace(StringsKt.replace((String)match.getGroupValues().get(2), "\\\"", "\"", false), "\\n", "\n", false));
                // For a duplicate key the later line wins, but the key keeps the position of its
                // first occurrence.
                result.put((String) localizedEntry.getFirst(), (String) localizedEntry.getSecond());
            }

            return result;
        }
    }

    /**
     * A null cache means no language strings were read, and the handler then keeps the current
     * cache. defaultEnglishCache is always applied.
     */
    static final class LanguageUpdateResult {
        public final Map<String, String> defaultEnglishCache;
        public final Map<String, String> cache;

        public LanguageUpdateResult(Map<String, String> defaultEnglishCache, Map<String, String> cache) {
            this.defaultEnglishCache = defaultEnglishCache;
            this.cache = cache;
        }

        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if ((other instanceof LanguageUpdateResult)) {
                    LanguageUpdateResult languageUpdateResult = (LanguageUpdateResult)other;
                    if (Intrinsics.areEqual(this.defaultEnglishCache, languageUpdateResult.defaultEnglishCache)
                        && Intrinsics.areEqual(this.cache, languageUpdateResult.cache)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        @Override
        public final int hashCode() {
            Map<String, String> map = this.defaultEnglishCache;

            // Combines as 31 * hash(defaults) + hash(cache), with a null map counting as 0. Two
            // null maps give 0.
            int hashCode = ((map != null) ? map.hashCode() : 0) * 31;
            map = this.cache;

            hashCode += (int)((map != null) ? map.hashCode() : 0);
            return hashCode;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("UpdateLanguageResult(defaultEnglishCache=");
            sb.append((Object)this.defaultEnglishCache);
            sb.append(", cache=");
            sb.append((Object)this.cache);
            sb.append(")");
            return sb.toString();
        }
    }
}
