/*
 * Success handler that LocalizationManager passes to its DelayedRequest: it installs the maps of a
 * LanguageUpdateResult, then dispatches pending callbacks.
 */
package app.core.intercept;

import java.util.Map;

public final class UpdateResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final LocalizationManager owner;

    public UpdateResultHandler(LocalizationManager owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object result) {
        this.invoke((LocalizationManager.LanguageUpdateResult)result);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(LocalizationManager.LanguageUpdateResult result) {
        // Defaults are replaced on every result, including the empty map queued by reset().
        this.owner.defaultCache = result.defaultEnglishCache;
        Map<String, String> cache = result.cache;
        // A null cache means nothing was read, so the current strings stay; loadLanguage already
        // emptied them if the language changed.
        if (cache != null) {
            this.owner.cache = cache;
        }
        // Runs after the assignments so dispatch looks keys up in the new maps.
        this.owner.dispatchCallbacks();
    }
}
