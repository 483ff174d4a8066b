/*
 * A zero-argument Kotlin function object that reads top_area_shadow_width from the activity's
 * resources on every invoke, returning it converted to whole pixels.
 */
package app.ui.animation;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TopAreaShadowWidthProvider extends Lambda<Integer> implements Function0<Integer> {
    public final MainActivity activity;

    @Override
    public final Integer invoke() {
        return activity.getResources().getDimensionPixelSize(R.dimen.top_area_shadow_width);
    }

    public TopAreaShadowWidthProvider(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
