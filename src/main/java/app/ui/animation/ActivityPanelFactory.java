/*
 * A zero-argument Kotlin function object; each invoke creates a separate IconShimmerDrawable from
 * the stored activity, so invoking it twice yields two distinct drawables.
 */
package app.ui.animation;

import app.shadow.IconShimmerDrawable;

import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityPanelFactory extends Lambda<IconShimmerDrawable> implements Function0<IconShimmerDrawable> {
    public final MainActivity activity;

    @Override
    public final IconShimmerDrawable invoke() {
        return new IconShimmerDrawable(activity);
    }

    public ActivityPanelFactory(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
