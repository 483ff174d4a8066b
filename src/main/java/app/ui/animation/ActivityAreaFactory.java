/*
 * A zero-argument Kotlin function object whose invoke builds a new InsetsListener each call,
 * passing it this factory, and through it the stored activity.
 */
package app.ui.animation;

import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityAreaFactory extends Lambda<InsetsListener> implements Function0<InsetsListener> {
    public final MainActivity activity;

    @Override
    public final InsetsListener invoke() {
        return new InsetsListener(this);
    }

    public ActivityAreaFactory(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
