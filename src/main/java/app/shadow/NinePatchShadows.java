/*
 * Builds stretchable shadow drawables for rounded rectangles. createShadowDrawable renders a small
 * bitmap in which a filled rounded shape carries a shadow cast inward from its outline, stores it
 * in a shared synchronized map keyed by every drawing parameter, and wraps it in a
 * NinePatchDrawable whose chunk lets only the central band stretch, so corners and edges keep
 * their size at any bounds. Identical parameters reuse one bitmap across all drawables.
 */
package app.shadow;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.ColorInt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.math.MathKt;

public final class NinePatchShadows {
    public static final NinePatchShadows INSTANCE = new NinePatchShadows();
    /**
     * Shared across callers and threads; because keys are ShadowDetails values, two requests match
     * only when color, offsets, blur radius, alpha and corner radius are all equal.
     */
    public static final Map<ShadowDetails, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap<ShadowDetails, Bitmap>());

    public final Drawable createShadowDrawable(Resources resources, @ColorInt int color, float dx, float dy, float radius, float alpha, float cornerRadius) {
        // The fixed border on each side must hold both the corner curve and the shadow offset, so
        // it takes the larger of the two; with cornerRadius 8 and dx 3 it is 8.
        float horizontalOuterPadding = Math.max(cornerRadius, dx);
        float verticalOuterPadding = Math.max(cornerRadius, dy);
        // Two border widths plus a 2-pixel center: cornerRadius 8, dx 3 and dy 12 give an 18 by 26
        // bitmap.
        float width = 2f + 2 * horizontalOuterPadding;
        float height = 2f + 2 * verticalOuterPadding;

        ShadowDetails key = new ShadowDetails(color, dx, dy, radius, alpha, cornerRadius);
        // Check, lock, check again: the unlocked check skips the lock once the bitmap exists, and
        // the second check stops two threads that both missed from drawing the same bitmap twice.
        if (!cache.containsKey(key)) {
            synchronized (this) {
                if (!cache.containsKey(key)) {
                    Bitmap bitmap = Bitmap.createBitmap(MathKt.roundToInt(width), MathKt.roundToInt(height), Bitmap.Config.ARGB_8888);
                    Paint insidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    insidePaint.setColor(color);
                    Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    shadowPaint.setColor(Color.BLACK);
                    // Draw black only on top of shape
                    shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                    // alpha is a 0..1 fraction scaled to a paint alpha, so 0.5 becomes
                    // round(127.5) = 128.
                    shadowPaint.setAlpha(MathKt.roundToInt(255f * alpha));
                    // The ring around the shape casts this offset, blurred shadow inward, and
                    // SRC_ATOP keeps only the part that lands on the still-filled shape.
                    shadowPaint.setShadowLayer(radius, dx, dy, Color.BLACK);

                    Path path = new Path();
                    // With even-odd filling, the outer rectangle minus the rounded rectangle forms
                    // a ring, so the path covers everything outside the shape.
                    path.setFillType(Path.FillType.EVEN_ODD);
                    RectF rect = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
                    RectF outsideRect = new RectF(rect);
                    // Pushing the ring's outer edge 10 pixels beyond the bitmap keeps that edge
                    // off the drawn pixels, so the inner, rounded edge is the one that shapes the
                    // shadow.
                    outsideRect.inset(-10f, -10f);
                    path.addRect(outsideRect, Path.Direction.CW);
                    path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);

                    Canvas canvas = new Canvas(bitmap);
                    // Draw the inside
                    canvas.drawPaint(insidePaint);
                    // Make a transparent hole that is our shape
                    canvas.drawPath(path, clearPaint);
                    // Draw the shadow on top
                    canvas.drawPath(path, shadowPaint);
                    // The bitmap is stored only under the lock and after it is fully drawn, so a
                    // reader of the map never gets a half-drawn bitmap.
                    cache.put(key, bitmap);
                }
            }
        }

        // Read back from the map rather than kept from the branch above, since another thread may
        // have created it; the null branch covers an entry that is not there.
        Bitmap shadowBitmap = cache.get(key);
        NinePatchDrawable drawable;
        if (shadowBitmap != null) {
            // Columns from leftDx to rightDx and rows from topDx to bottomDx form the stretchable
            // middle; in the 18 by 26 example these are columns 8 to 10 and rows 12 to 14, the
            // 2-pixel center.
            int leftDx = MathKt.roundToInt(horizontalOuterPadding);
            int topDx = MathKt.roundToInt(verticalOuterPadding);
            int rightDx = MathKt.roundToInt(width) - MathKt.roundToInt(horizontalOuterPadding);
            int bottomDx = MathKt.roundToInt(height) - MathKt.roundToInt(verticalOuterPadding);

            // Nine-patch chunk: header, offsets and padding, stretch divs (x, then y), patch colors
            ByteBuffer buffer = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
            buffer.put((byte) 1);
            buffer.put((byte) 2);
            buffer.put((byte) 2);
            buffer.put((byte) 9);
            buffer.putInt(0);
            buffer.putInt(0);
            buffer.putInt(0);
            buffer.putInt(0);
            buffer.putInt(0);
            buffer.putInt(0);
            buffer.putInt(0);
            buffer.putInt(leftDx);
            buffer.putInt(rightDx);
            buffer.putInt(topDx);
            buffer.putInt(bottomDx);
            // One entry per patch; 1 means no single color
            buffer.putInt(1);
            buffer.putInt(1);
            buffer.putInt(1);
            buffer.putInt(1);
            buffer.putInt(1);
            buffer.putInt(1);
            buffer.putInt(1);
            buffer.putInt(1);
            buffer.putInt(1);
            byte[] chunk = buffer.array();
            // The empty Rect gives the drawable zero padding, so it adds no inset to content
            // placed over it.
            drawable = new NinePatchDrawable(resources, shadowBitmap, chunk, new Rect(), null);
        } else {
            drawable = null;
        }
        return drawable;
    }

    /**
     * Cache key holding every input that changes the drawn bitmap; the bitmap's width and height
     * are derived from these, so they need not be stored.
     */
    static final class ShadowDetails {
        public final int color;
        public final float dx;
        public final float dy;
        public final float radius;
        public final float alpha;
        public final float cornerRadius;

        public ShadowDetails(@ColorInt int color, float dx, float dy, float radius, float alpha, float cornerRadius) {
            this.color = color;
            this.dx = dx;
            this.dy = dy;
            this.radius = radius;
            this.alpha = alpha;
            this.cornerRadius = cornerRadius;
        }

        @Override
        public final boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ShadowDetails) {
                    ShadowDetails other = (ShadowDetails) o;
                    // Floats are compared with Float.compare, so NaN keys match each other while
                    // 0.0f and -0.0f produce separate entries.
                    if (color == other.color && Float.compare(dx, other.dx) == 0 && Float.compare(dy, other.dy) == 0
                            && Float.compare(radius, other.radius) == 0 && Float.compare(alpha, other.alpha) == 0
                            && Float.compare(cornerRadius, other.cornerRadius) == 0) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Mixes the six fields with the multiply-by-31 pattern; using float bit patterns keeps
            // it consistent with the Float.compare checks in equals.
            int result = color * 31;
            result = (Float.floatToIntBits(dx) + result) * 31;
            result = (Float.floatToIntBits(dy) + result) * 31;
            result = (Float.floatToIntBits(radius) + result) * 31;
            result = (Float.floatToIntBits(alpha) + result) * 31;
            return Float.floatToIntBits(cornerRadius) + result;
        }

        @Override
        public final String toString() {
            return new StringBuilder().append("ShadowDetails(color=").append(color).append(", dx=").append(dx)
                    .append(", dy=").append(dy).append(", radius=").append(radius).append(", alpha=").append(alpha)
                    .append(", cornerRadius=").append(cornerRadius).append(")").toString();
        }
    }
}
