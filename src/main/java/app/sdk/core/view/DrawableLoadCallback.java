/*
 * Serves as the two-argument completion callback of an icon load. It resolves the weak reference
 * at call time and forwards the drawable and the icon name to ProgressBar.onDrawableLoaded.
 */
package app.sdk.core.view;

import android.graphics.drawable.Drawable;

import app.core.intercept.RegionInfo;

import com.sellerex.id.view.ProgressBar;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Hands one loaded loader icon to its progress bar, if the bar is still around.
 */
public final class DrawableLoadCallback extends Lambda<Unit> implements Function2<Drawable, RegionInfo, Unit> {
    public final String name;
    /**
     * Held weakly so a pending load does not keep the bar alive; once the bar is collected, get()
     * yields null and the loaded drawable is dropped.
     */
    public final WeakReference<ProgressBar> reference;

    public DrawableLoadCallback(String name, WeakReference<ProgressBar> reference) {
        super(2);
        this.name = name;
        this.reference = reference;
    }

    @Override
    public final Unit invoke(Drawable drawable, RegionInfo regionInfo) {
        ProgressBar progressBar = this.reference.get();
        if (progressBar != null) {
            ProgressBar.onDrawableLoaded(progressBar, drawable, this.name);
        }
        return Unit.INSTANCE;
    }
}
