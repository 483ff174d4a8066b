/*
 * Runs after the rest of the ViewPump chain has inflated the view, so the direction it sets
 * overrides whatever the layout declared.
 */
package app;

import android.view.View;

import com.sellerex.id.SupercellId;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

import kotlin.jvm.internal.Intrinsics;

/**
 * ViewPump interceptor that lays inflated views out right-to-left when the configured language is.
 */
public final class ViewInterceptor implements Interceptor {
    @Override
    public final InflateResult intercept(Interceptor.Chain chain) {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        InflateResult result = chain.proceed(chain.request());
        View view = result.view();
        // A result without a view passes through unchanged.
        if (view != null) {
            // Left-to-right is also set explicitly rather than left to inherit, so a view under a
            // mirrored parent still follows the config.
            view.setLayoutDirection(SupercellId.INSTANCE.getSharedServices$supercellId_release().config.isRTL()
                    ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }
        return result;
    }
}
