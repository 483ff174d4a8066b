/*
 * ViewPump interceptor that runs after each view is inflated. It reads custom View attributes from
 * the inflation's AttributeSet and applies them: window inset handling, a press animation with an
 * optional sound, a drop shadow and an inner background shadow. The result is rebuilt around the
 * same view instance.
 */
package app.core.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.sellerex.id.R;

import app.ViewHelpersKt;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

import kotlin.jvm.internal.Intrinsics;

public final class InsetsInterceptor implements Interceptor {
    public InsetsInterceptor() {
        super();
    }

    @Override
    public final InflateResult intercept(Interceptor.Chain chain) {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        InflateResult result = chain.proceed(chain.request());
        View view = result.view();
        Context context = result.context();
        Intrinsics.checkExpressionValueIsNotNull(context, "result.context()");
        AttributeSet attrs = result.attrs();
        // The attributes are read even when the inflated view is null; each effect below checks
        // the view for null itself.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.View, 0, 0);
        try {
            // An inset mode of 0, which is also the default when the attribute is absent, turns
            // inset handling off.
            int insetMode = array.getInteger(R.styleable.View_insetSystemWindow, 0);
            boolean forceInset = array.getBoolean(R.styleable.View_forceInsetSystemWindow, false);
            int insetParentId = array.getResourceId(R.styleable.View_insetSystemWindowUsingParent, 0);
            boolean dropShadow = array.getBoolean(R.styleable.View_dropShadow, false);
            boolean innerShadow = array.getBoolean(R.styleable.View_innerShadow, false);
            if (insetMode != 0 && view != null) {
                ViewExtensionsKt.setupInsetsHandling(view, insetMode, forceInset, insetParentId);
            }

            // Both values default to -1, so setting either one to 0 or more turns on the press
            // handling.
            int audioEffect = array.getInteger(R.styleable.View_audioEffect, -1);
            int pressAnimation = array.getInteger(R.styleable.View_animateOnPress, -1);
            if (pressAnimation >= 0 || audioEffect >= 0) {
                if (view != null) {
                    ViewExtensionsKt.setPressAnimation(view, pressAnimation, audioEffect);
                }

                // The custom audio effect replaces the system click sound
                if (audioEffect >= 0 && view != null) {
                    view.setSoundEffectsEnabled(false);
                }
            }

            // The shadow asset and its numeric parameters are fixed here; only the boolean
            // attribute decides whether a shadow is added.
            if (dropShadow && view != null) {
                ViewHelpersKt.addDropShadow(view, "shadow_2.9.png", 11f, 11f, 3f, 20f);
            }

            if (innerShadow && view != null) {
                ViewExtensionsKt.setupBackgroundInnerShadow(view, 0f, 1f, 1f, 0.1f, 8f);
            }
        } finally {
            // Recycling in finally releases the TypedArray even if one of the setup calls throws.
            array.recycle();
        }

        InflateResult newResult = result.toBuilder().view(view).build();
        Intrinsics.checkExpressionValueIsNotNull(newResult, "result.toBuilder().view(viewWithInsets).build()");
        return newResult;
    }
}
