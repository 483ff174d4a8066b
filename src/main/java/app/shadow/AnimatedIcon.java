/*
 * Describes one icon that slides horizontally from startX to endX at height y, with its bitmap, an
 * optional shadow bitmap drawn at shadowOffset, a scale and a duration. Every field is final
 * except animationPosition, the progress value that callers advance, and getCurrentX turns that
 * progress into the current x. Equality, hashing and toString cover all ten fields, including the
 * mutable position.
 */
package app.shadow;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class AnimatedIcon {
    public final Bitmap image;
    public final boolean large;
    public final Bitmap shadowImage;
    public final float shadowOffset;
    public final float scale;
    public final float startX;
    public final float endX;
    public final float y;
    public final long duration;
    /**
     * Progress along the path, where getCurrentX treats 0 as startX and 1 as endX; because equals
     * and hashCode include it, an icon's hash changes whenever the position moves.
     */
    public float animationPosition;

    public AnimatedIcon(Bitmap image, boolean large, Bitmap shadowImage, float shadowOffset, float scale,
            float startX, float endX, float y, long duration, float animationPosition) {
        this.image = image;
        this.large = large;
        this.shadowImage = shadowImage;
        this.shadowOffset = shadowOffset;
        this.scale = scale;
        this.startX = startX;
        this.endX = endX;
        this.y = y;
        this.duration = duration;
        this.animationPosition = animationPosition;
    }

    public final float getCurrentX() {
        // Linear interpolation: with startX 100, endX 300 and position 0.25 the result is 100 +
        // 200 * 0.25 = 150, and positions outside 0..1 land beyond the ends.
        return startX + (endX - startX) * animationPosition;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AnimatedIcon) {
                AnimatedIcon other = (AnimatedIcon) o;
                // Floats are compared with Float.compare, so NaN matches NaN while 0.0f and -0.0f
                // count as different.
                if (Intrinsics.areEqual(image, other.image) && large == other.large
                        && Intrinsics.areEqual(shadowImage, other.shadowImage)
                        && Float.compare(shadowOffset, other.shadowOffset) == 0
                        && Float.compare(scale, other.scale) == 0
                        && Float.compare(startX, other.startX) == 0
                        && Float.compare(endX, other.endX) == 0
                        && Float.compare(y, other.y) == 0
                        && duration == other.duration
                        && Float.compare(animationPosition, other.animationPosition) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Bitmap image = this.image;
        // Each field is folded in with the usual multiply-by-31 step, and a null bitmap
        // contributes 0.
        int result = (image != null ? image.hashCode() : 0) * 31;
        result = (result + (large ? 1 : 0)) * 31;
        Bitmap shadowImage = this.shadowImage;
        result = (result + (shadowImage != null ? shadowImage.hashCode() : 0)) * 31;
        result = (Float.floatToIntBits(shadowOffset) + result) * 31;
        result = (Float.floatToIntBits(scale) + result) * 31;
        result = (Float.floatToIntBits(startX) + result) * 31;
        result = (Float.floatToIntBits(endX) + result) * 31;
        result = (Float.floatToIntBits(y) + result) * 31;
        long duration = this.duration;
        // The long duration is reduced to an int by XOR-ing its high and low 32 bits before it is
        // mixed in.
        return Float.floatToIntBits(animationPosition) + (result + (int) (duration ^ duration >>> 32)) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("AnimatedIcon(image=").append(image).append(", large=").append(large)
                .append(", shadowImage=").append(shadowImage).append(", shadowOffset=").append(shadowOffset)
                .append(", scale=").append(scale).append(", startX=").append(startX).append(", endX=").append(endX)
                .append(", y=").append(y).append(", duration=").append(duration)
                .append(", animationPosition=").append(animationPosition).append(")").toString();
    }
}
