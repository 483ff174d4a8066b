package app.core.intercept;

import android.view.View;
import android.widget.TextView;

import com.sellerex.id.SupercellId;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

import kotlin.jvm.internal.Intrinsics;

/**
 * ViewPump interceptor that gives inflated text views the configured language's locale.
 */
public final class LocaleInterceptor implements Interceptor {
    @Override
    public final InflateResult intercept(Interceptor.Chain chain) {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        InflateResult result = chain.proceed(chain.request());
        View view = result.view();
        if (view instanceof TextView) {
            ((TextView) view).setTextLocale(SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getLocale());
        }
        return result;
    }
}
