/*
 * A zero-argument function whose shared INSTANCE returns a new ContentFragment on every invoke, so
 * callers can defer creating it.
 */
package app.core.screen;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContentFragmentFactory extends Lambda implements Function0 {
    public static final ContentFragmentFactory INSTANCE = new ContentFragmentFactory();

    public ContentFragmentFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ContentFragment();
    }
}
