/*
 * Shared animation easing curves: six cubic Bézier interpolators built with PathInterpolatorCompat
 * from two control points, with the ends fixed at (0,0) and (1,1), plus one linear interpolator.
 */
package app.animation;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public final class Interpolators {
    /**
     * A control-point y above 1 makes the curve overshoot past the target before settling;
     * ELASTIC's 3.5 overshoots much further than BACK's 1.7.
     */
    public static final Interpolator BACK = PathInterpolatorCompat.create(0.6f, 1.7f, 0.55f, 1.0f);
    public static final Interpolator DECELERATE = PathInterpolatorCompat.create(0.0f, 0.0f, 0.2f, 1.0f);
    public static final Interpolator EASE_IN_OUT = PathInterpolatorCompat.create(0.42f, 0.0f, 0.58f, 1.0f);
    public static final Interpolator EASE_IN_OUT_STRONG = PathInterpolatorCompat.create(0.7f, 0.0f, 0.3f, 1.0f);
    public static final Interpolator ELASTIC = PathInterpolatorCompat.create(0.6f, 3.5f, 0.55f, 1.0f);
    public static final LinearInterpolator LINEAR = new LinearInterpolator();
    public static final Interpolator SNAP = PathInterpolatorCompat.create(0.6f, 0.62f, 0.0f, 1.0f);
}
