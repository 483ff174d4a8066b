/*
 * Background task, queued by LocalizationManager.loadLanguage through Kovenant, that builds a
 * LanguageUpdateResult pairing the English defaults with the language's strings. Defaults are
 * parsed from the bundled asset only while the owner's defaultCache is empty; otherwise the
 * existing map is reused. The language's strings come from the given stream, else from the cached
 * file opened by OpenCachedStreamFunction. UpdateResultHandler then installs the result.
 */
package app.core.intercept;

import android.content.res.Resources;

import java.io.InputStream;
import java.util.Map;

public final class LoadLanguageFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final LocalizationManager owner;
    public final InputStream stream;
    public final String language;

    public LoadLanguageFunction(LocalizationManager owner, InputStream inputStream, String language) {
        super(0);
        this.owner = owner;
        this.stream = inputStream;
        this.language = language;
    }

    /**
     * Loads the bundled English defaults if none are loaded yet, then parses the given stream or,
     * if there is none, the cached file of the language.
     */
    @Override
    public final Object invoke() {
        try {
            Map<String, String> defaultEnglishCache = owner.defaultCache;
            Map<String, String> cache = null;
            // An empty map counts as not loaded, so after reset() queues empty maps the next load
            // parses the asset again.
            if (defaultEnglishCache.isEmpty()) {
                defaultEnglishCache = null;
            }

            if (defaultEnglishCache == null) {
                Resources resources = owner.context.getResources();
                InputStream inputStream = resources.getAssets().open("defaultEnglish.strings");
                Throwable failure = null;
                try {
                    defaultEnglishCache = LocalizationManager.parser.parseStrings(inputStream);
                } catch (Throwable e) {
                    // The parse error is kept so closeFinally can attach any close error to it as
                    // suppressed rather than replace it.
                    failure = e;
                    throw e;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(inputStream, failure);
                }
            }

            InputStream cachedStream = stream;
            if (cachedStream == null) {
                // Passing this lets the opener read the owner and the language.
                cachedStream = (InputStream) new OpenCachedStreamFunction(this).invoke();
            }

            if (cachedStream != null) {
                Throwable failure = null;
                try {
                    cache = (Map<String, String>)LocalizationManager.parser.parseStrings(cachedStream);
                } catch (Throwable e) {
                    failure = e;
                    throw e;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(cachedStream, failure);
                }
            }
            // cache stays null when there is neither a stream nor a cached file, which
            // UpdateResultHandler takes as keeping the current strings.
            return new LocalizationManager.LanguageUpdateResult(defaultEnglishCache, cache);
        } catch (Throwable e) {
            // Checked exceptions such as IOException leave unchanged, so the task fails with the
            // original error.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as is; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}
