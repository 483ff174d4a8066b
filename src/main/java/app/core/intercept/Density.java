/*
 * Lists the screen density buckets from lowest to highest, each with its folder name and
 * dots-per-inch value. fromDpi maps a device density to a bucket and depends on this declaration
 * order, because it returns the first bucket whose dpi reaches the request.
 */
package app.core.intercept;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum Density {
    LDPI("ldpi", 120),
    MDPI("mdpi", 160),
    HDPI("hdpi", 240),
    XHDPI("xhdpi", 320),
    XXHDPI("xxhdpi", 480),
    XXXHDPI("xxxhdpi", 640);

    public static final Companion Companion = new Companion(null);
    public final String dpiName;
    public final int dpi;

    private Density(String dpiName, int dpi) {
        this.dpiName = dpiName;
        this.dpi = dpi;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Rounds up to the next bucket, so 200 gives HDPI and 160 gives MDPI exactly. Anything
         * above 640, such as 800, finds no match and falls back to the last constant, XXXHDPI.
         */
        public final Density fromDpi(int dpi) {
            Density density;
            Density[] values = Density.values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    density = null;
                    break;
                }
                density = values[i];
                if (density.dpi >= dpi) {
                    break;
                }
                i++;
            }
            if (density == null) {
                // No density is high enough: fall back to the highest one
                if (values.length == 0) {
                    throw new NoSuchElementException("Array is empty.");
                }
                density = values[values.length - 1];
            }
            return density;
        }
    }
}
