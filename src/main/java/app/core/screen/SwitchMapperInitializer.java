/*
 * Function0 that wraps the fragment in one weak reference shared by both handlers, then pairs the
 * response handler and the error handler in a DelayedRequest.
 */
package app.core.screen;

import app.core.config.DelayedRequest;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the one delayed request that carries email-marketing switch changes.
 */
public final class SwitchMapperInitializer extends Lambda implements Function0 {
    public final ProfileSettingsFragment fragment;

    public SwitchMapperInitializer(ProfileSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // A weak reference keeps a queued request from holding the page alive.
        WeakReference fragmentRef = new WeakReference(this.fragment);
        return new DelayedRequest(new EmailMarketingResponseHandler(fragmentRef), new EmailMarketingErrorHandler(fragmentRef));
    }
}
