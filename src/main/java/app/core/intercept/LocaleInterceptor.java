/*
 * Runs after the ViewPump chain has inflated a view. Only TextViews are touched, and every other
 * result passes through unchanged.
 */
package app.core.intercept;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

import kotlin.jvm.internal.Intrinsics;

/**
 * ViewPump interceptor that gives inflated text views the configured language's locale, and the
 * localized text of the key a layout names in textKey.
 */
public final class LocaleInterceptor implements Interceptor {
    @Override
    public final InflateResult intercept(Interceptor.Chain chain) {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        InflateResult result = chain.proceed(chain.request());
        View view = result.view();
        if (view instanceof TextView) {
            ((TextView) view).setTextLocale(SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getLocale());
            // Reads textKey from the attributes the layout gave this view; a layout without it
            // gives a null key.
            TypedArray array = result.context().obtainStyledAttributes(result.attrs(), R.styleable.LocalizedText);
            String key = array.getString(R.styleable.LocalizedText_textKey);
            // Recycled before binding, since only the one string is needed from it.
            array.recycle();
            if (key != null) {
                BindingHelper.bindText((TextView) view, key);
            }
        }
        return result;
    }
}
