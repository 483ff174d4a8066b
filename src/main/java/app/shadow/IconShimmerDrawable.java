/*
 * Fills its bounds with a radial gradient, clipped to a path whose top corners may be rounded, and
 * while active draws icon bitmaps with drop shadows that drift diagonally across it. The
 * constructor asks a local store for the icon and shadow bitmaps and hands each result to a
 * callback object. startAnimation starts particles only when it is active, not already shown, has
 * bounds and a positive maxY, and has both icon sets and both shadows. Each draw moves the
 * particles forward by the wall-clock time that has passed, drops the ones that have finished,
 * counts down two spawn timers and invalidates itself, so the loop keeps running while the icon
 * alpha is above zero. An animator fades that alpha in or out.
 */
package app.shadow;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import app.ViewHelpersKt;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.random.Random;

import nl.komponents.kovenant.ui.KovenantUiApi;

public final class IconShimmerDrawable extends Drawable {
    /**
     * Converts lengths between the canvas frame and the frame rotated by 45 degrees in which
     * particles move.
     */
    public static final float SQRT2 = (float) Math.sqrt(2.0);
    public static final List<String> appIconNames = CollectionsKt.listOf("AppIcon_scroll.png", "AppIcon_reef.png", "AppIcon_magic.png", "AppIcon_soil.png", "AppIcon_laser.png");
    public static final List<String> smallIconNames = CollectionsKt.listOf("small_icon_1.png", "small_icon_2.png", "small_icon_3.png", "small_icon_4.png");
    public static final int[] gradientColors = new int[] { Color.parseColor("#5BC5E8"), Color.parseColor("#3780BD"), Color.parseColor("#103A8B"), Color.parseColor("#021847") };
    public static final float[] gradientStops = new float[] { 0f, 0.222f, 0.557f, 1f };
    /**
     * Used only to start the fade animator on its UI thread.
     */
    public final MainActivity activity;
    public final Paint fillPaint;
    /**
     * Shared by every icon and shadow draw, so its alpha fades all particles together. It starts
     * at 0, which keeps draw from painting icons until a fade-in.
     */
    public final Paint iconPaint;
    public final Path clipPath;
    public float cornerRadius;
    public final int gradientRadius;
    /**
     * A Kotlin lazy, so its rect is computed on first use and then cached.
     */
    public final Lazy maxSizeLazy;
    public final Map<String, Bitmap> appIconBitmaps;
    public final Map<String, Bitmap> smallIconBitmaps;
    public Bitmap largeShadowBitmap;
    public Bitmap smallShadowBitmap;
    /**
     * Never changed in place. It is replaced with a new list on each add, prune or clear.
     */
    public List<AnimatedIcon> particles;
    /**
     * Multiplies every particle duration. With 2, a logo crosses in 30 to 33 seconds.
     */
    public float durationScale;
    public long lastFrameTime;
    /**
     * Shifts particles spawned with large=true along the diagonal's normal. rightOffset does the
     * same for large=false, giving two bands.
     */
    public float leftOffset;
    public float rightOffset;
    /**
     * The half-width of one band in the rotated frame. It is set in onBoundsChange and stays 0
     * until then, which blocks startAnimation.
     */
    public float maxY;
    public float largeScale;
    public float smallScale;
    public int largeIndex;
    public int smallIndex;
    /**
     * Milliseconds left before the next particle spawns in the large=true lane. It is counted down
     * only while positive.
     */
    public long timeoutLarge;
    public long timeoutSmall;
    public boolean hasBounds;
    public Animator fadeAnimator;
    /**
     * Reused for every bitmap destination so that draw allocates no rect per frame.
     */
    public final RectF scratchRect;
    public boolean active;
    /**
     * True while the icons are shown or fading in. It doubles as the guard that stops
     * startAnimation from spawning twice.
     */
    public boolean fading;

    public IconShimmerDrawable(MainActivity mainActivity) {
        this.activity = mainActivity;
        Paint fillPaintTmp = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaintTmp.setDither(true);
        this.fillPaint = fillPaintTmp;
        Paint iconPaintTmp = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaintTmp.setAlpha(0);
        iconPaintTmp.setDither(true);
        this.iconPaint = iconPaintTmp;
        this.clipPath = new Path();
        // Computed once, here. It later sets the gradient's radius.
        this.gradientRadius = ((Number) new ContentWidthProvider(this).invoke()).intValue();
        this.maxSizeLazy = LazyKt.lazy(new MainRectProvider(this));
        this.appIconBitmaps = new LinkedHashMap<>();
        this.smallIconBitmaps = new LinkedHashMap<>();
        this.particles = (List) EmptyList.INSTANCE;
        this.durationScale = 2.0f;
        this.largeScale = 1.0f;
        this.smallScale = 1.0f;
        this.largeIndex = -1;
        this.smallIndex = -1;
        this.scratchRect = new RectF();

        // Each load finishes asynchronously. Until the icon maps and shadow bitmaps are filled,
        // startAnimation returns without doing anything.
        for (String appIconName : appIconNames) {
            KovenantUiApi.successUi(ViewHelpersKt.requestPromise(SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore, appIconName), new PutPrimaryBitmapAction(this, appIconName));
        }

        for (String smallIconName : smallIconNames) {
            KovenantUiApi.successUi(ViewHelpersKt.requestPromise(SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore, smallIconName), new PutSecondaryBitmapAction(this, smallIconName));
        }

        KovenantUiApi.successUi(ViewHelpersKt.requestPromise(SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore, "AppIcon_shadow.png"), new SetPrimaryBitmapAction(this));
        KovenantUiApi.successUi(ViewHelpersKt.requestPromise(SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore, "small_icon_shadow.png"), new SetSecondaryBitmapAction(this));
    }

    public final Rect getMaxSize() {
        return (Rect) this.maxSizeLazy.getValue();
    }

    /**
     * Rebuilds the clip path from the current bounds and redraws only when the radius really
     * changes.
     */
    public final void setCornerRadius(float radius) {
        if(this.cornerRadius != radius) {
            this.cornerRadius = radius;
            Rect bounds = this.getBounds();
            this.buildClipPath(bounds);
            this.invalidateSelf();
        }
    }

    /**
     * draw uses this path both to fill the gradient and to clip the icons, so the two always share
     * one outline.
     */
    public final void buildClipPath(Rect bounds) {
        this.clipPath.reset();
        if(this.cornerRadius > 0.0f) {
            // Only the top corners are rounded
            this.clipPath.addRoundRect(new RectF(bounds), new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f}, Path.Direction.CW);
        } else {
            this.clipPath.addRect(new RectF(bounds), Path.Direction.CW);
        }

    }

    public final void startAnimation() {
        // Once started, fading is true, so any further calls do nothing until the icons have faded
        // out.
        if(!this.fading && this.active && this.hasBounds && this.maxY > 0.0f && !this.appIconBitmaps.isEmpty() && !this.smallIconBitmaps.isEmpty() && this.largeShadowBitmap != null && this.smallShadowBitmap != null) {
            this.animateAlpha(true);
            // The size of the first loaded app icon sets the scale for every particle.
            Collection<Bitmap> values = this.appIconBitmaps.values();
            Object first;
            if(values instanceof List) {
                List list = (List) values;
                first = list.isEmpty()?null:list.get(0);
            } else {
                Iterator<Bitmap> iterator = values.iterator();
                first = iterator.hasNext()?iterator.next():null;
            }

            Bitmap bitmap = (Bitmap) first;
            if(bitmap != null) {
                float maxSignificantHeight = (float) bitmap.getHeight();
                // The scale is left alone when the icon height is already between 85% and 90% of
                // maxY. Example: height 200 and maxY 100 give 90/200 = 0.45, clamped into [0.01,
                // 2], and small icons get half, 0.225.
                if(maxSignificantHeight > this.maxY * 0.9f || maxSignificantHeight < this.maxY * 0.85f) {
                    float tmpScale = this.maxY * 0.9f / maxSignificantHeight;
                    this.largeScale = Float.compare(tmpScale, 0.01f) >= 0?(Float.compare(tmpScale, 2.0f) > 0?2.0f:tmpScale):0.01f;
                    this.smallScale = this.largeScale / 2.0f;
                }
            }

            // The first particles start at preset progress values. The game's own icon is used
            // when it is in the map, and a random app icon otherwise.
            this.addIconParticle(false, 0.5f, "AppIcon_" + SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getGame() + ".png");
            this.addSmallIconParticle(true, 0.3f);
            this.lastFrameTime = System.currentTimeMillis();
        }

    }

    public final void addSmallIconParticle(boolean large, float minProgress) {
        Bitmap bmp = (new RandomSecondaryBitmaps(this)).invoke();
        this.addParticle(bmp, false, large, minProgress);
    }

    public final void addIconParticle(boolean large, float minProgress, String icon) {
        Bitmap bitmap;
        // A null or unknown name falls back to a random app icon.
        if(icon == null || (bitmap = this.appIconBitmaps.get(icon)) == null) {
            bitmap = (new RandomPrimaryBitmaps(this)).invoke();
        }

        this.addParticle(bitmap, true, large, minProgress);
    }

    public final void addParticle(Bitmap bitmap, boolean isLogo, boolean large, float minProgress) {
        // Logos get the large shadow and largeScale. Small icons get the small shadow and
        // smallScale.
        Bitmap shadowBitmapTmp = isLogo?this.largeShadowBitmap:this.smallShadowBitmap;
        float scale = isLogo?this.largeScale:this.smallScale;
        float scaledWidth = Math.max((float)bitmap.getWidth(), (float)shadowBitmapTmp.getWidth()) * scale;
        float scaledHeight = Math.max((float)bitmap.getHeight(), (float)shadowBitmapTmp.getHeight()) * scale;
        // Half the scaled height works as a margin that keeps the icon inside its band. Example:
        // maxY 100, height 100 and scale 0.9 give a margin of 45, so y is spread over [45, 55).
        // When the band is too narrow, y falls back to its middle.
        float bitmapSignificantHeight = (float)bitmap.getHeight() * 0.5f * scale;
        float maxBitmapDelta = this.maxY - bitmapSignificantHeight;
        float particleY;
        if(bitmapSignificantHeight < maxBitmapDelta) {
            particleY = maxBitmapDelta - bitmapSignificantHeight;
            particleY = particleY * Random.Default.nextFloat() + bitmapSignificantHeight;
        } else {
            particleY = this.maxY * 0.5f;
        }

        particleY += large?this.leftOffset:this.rightOffset;
        // The length of the whole crossing. The max-size width, padded by the icon, is stretched
        // by √2 for the diagonal, plus the icon height. startX places the icon fully off-canvas
        // before the first edge.
        float targetX = (this.getMaxSize().width() + scaledWidth) * SQRT2 + scaledHeight;
        float startX = -particleY - (scaledWidth + scaledHeight) * 0.5f;
        float endX = startX + targetX;
        float durationMs;
        if(isLogo) {
            // Logos last 15 to 16.5 s and small icons 8 to 9 s, both multiplied by durationScale
            // and converted to milliseconds.
            durationMs = (Random.Default.nextFloat() * 1.5f + 15.0f) * this.durationScale * 1000.0f;
        } else {
            durationMs = (Random.Default.nextFloat() + 8.0f) * this.durationScale * 1000.0f;
        }

        long duration = (long)durationMs;
        // The next spawn in this lane comes once 60% (logo) or 40% (small) of this particle's
        // duration has passed, minus minProgress. Example: 30000 ms, logo, minProgress 0 gives
        // 18000 ms. The floor of 1 ms keeps the timer positive so it still fires.
        long timeout = (long)Math.max(1.0f, ((isLogo?0.6f:0.4f)-minProgress) * (float)duration);
        if(large) {
            this.timeoutLarge = timeout;
        } else {
            this.timeoutSmall = timeout;
        }

        int shadowDp = isLogo?50:30;
        // 50 or 30 dp scaled with the icon. draw shifts the shadow by this amount, left in x and
        // down in y.
        float shadowOffset = ViewHelpersKt.toPixels(shadowDp) * scale;
        AnimatedIcon animatedIcon = new AnimatedIcon(bitmap, isLogo, shadowBitmapTmp, shadowOffset, scale, startX, endX, particleY, duration, minProgress);
        // Kotlin's plus returns a new list, so draw never sees the list change while it iterates.
        this.particles = CollectionsKt.plus(this.particles, animatedIcon);
    }

    /**
     * Turning it off only fades out. The particles are cleared when the alpha reaches 0.
     */
    public final void setActive(boolean active) {
        this.active = active;
        if(active) {
            this.startAnimation();
        } else {
            this.animateAlpha(false);
        }

    }

    @Override
    public final void draw(Canvas canvas) {
        // The gradient fill is drawn on every frame. Particles are drawn only while the icon alpha
        // is positive.
        canvas.drawPath(this.clipPath, this.fillPaint);
        if(this.iconPaint.getAlpha() > 0) {
            canvas.save();
            canvas.clipPath(this.clipPath);
            // Drawing in a frame rotated by -45 degrees makes motion along x run diagonally on
            // screen.
            canvas.rotate(-45.0f);
            Iterator<AnimatedIcon> shadowIterator = this.particles.iterator();

            // Every shadow is drawn before any icon, so no shadow covers a neighbouring icon.
            while(shadowIterator.hasNext()) {
                AnimatedIcon particle = shadowIterator.next();
                Bitmap shadowBitmap = particle.shadowImage;
                RectF outRect = this.scratchRect;
                float halfWidth = particle.shadowImage.getScaledWidth(canvas) * particle.scale * 0.5f;
                float halfHeight = particle.shadowImage.getScaledHeight(canvas) * particle.scale * 0.5f;
                outRect.set(particle.getCurrentX() - particle.shadowOffset - halfWidth, particle.y + particle.shadowOffset - halfHeight, particle.getCurrentX() - particle.shadowOffset + halfWidth, particle.y + particle.shadowOffset + halfHeight);
                canvas.drawBitmap(shadowBitmap, null, outRect, this.iconPaint);
            }

            Iterator<AnimatedIcon> iconIterator = this.particles.iterator();

            while(iconIterator.hasNext()) {
                AnimatedIcon icon = iconIterator.next();
                Bitmap image = icon.image;
                RectF iconRect = this.scratchRect;
                float halfWidth = icon.image.getScaledWidth(canvas) * icon.scale * 0.5f;
                float halfHeight = icon.image.getScaledHeight(canvas) * icon.scale * 0.5f;
                iconRect.set(icon.getCurrentX() - halfWidth, icon.y - halfHeight, icon.getCurrentX() + halfWidth, icon.y + halfHeight);
                canvas.drawBitmap(image, null, iconRect, this.iconPaint);
            }

            canvas.restore();
            long now = System.currentTimeMillis();
            long elapsedTime = now - this.lastFrameTime;
            this.lastFrameTime = now;
            Iterator<AnimatedIcon> it = this.particles.iterator();

            while(it.hasNext()) {
                AnimatedIcon particle = it.next();
                // Progress moves by the elapsed fraction of the duration. Example: a 16 ms frame
                // on a 30000 ms particle adds about 0.00053.
                particle.animationPosition = (float)elapsedTime / particle.duration + particle.animationPosition;
            }

            // Keep only the particles that have not finished crossing
            ArrayList<AnimatedIcon> remaining = new ArrayList<>();
            for (AnimatedIcon particle : this.particles) {
                if(!(particle.animationPosition > 1.0F)) {
                    remaining.add(particle);
                }
            }
            this.particles = remaining;
            // When a lane's timer runs out, addNextParticle starts a new particle in that lane,
            // and that particle sets the lane's next timeout.
            if(this.timeoutLarge > 0L) {
                this.timeoutLarge -= elapsedTime;
                if(this.timeoutLarge <= 0L) {
                    this.addNextParticle(true);
                }
            }

            if(this.timeoutSmall > 0L) {
                this.timeoutSmall -= elapsedTime;
                if(this.timeoutSmall <= 0L) {
                    this.addNextParticle(false);
                }
            }

            // Asking for another frame here keeps the animation running. It stops once the alpha
            // is 0 and this block is skipped.
            this.invalidateSelf();
        }

    }

    public final void addNextParticle(final boolean large) {
        // Counts the particles whose large flag is set. The overflow check cannot be reached at
        // realistic list sizes.
        int largeCount = 0;
        Iterator<AnimatedIcon> iterator = this.particles.iterator();
        while(iterator.hasNext()) {
            if(iterator.next().large && ++largeCount < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }

        if(largeCount >= 1) {
            // When such a particle exists, nextInt(3) gives 1 or 2 two times in three, and a small
            // icon is picked. Otherwise a random app icon is.
            if(Random.Default.nextInt(3) != 0) {
                this.addSmallIconParticle(large, 0.0F);
                return;
            }
        }

        this.addIconParticle(large, 0.0F, null);
    }

    public final void animateAlpha(final boolean appear) {
        // A call in the same direction as the fade already running does nothing.
        if(appear != this.fading) {
            this.fading = appear;
            // The icons fade in to 77 out of 255, not to full opacity.
            int targetAlpha = appear?77:0;
            Animator animatorTmp = this.fadeAnimator;
            if(animatorTmp != null) {
                animatorTmp.cancel();
            }

            this.fadeAnimator = null;
            // The fade starts from the current alpha, so a fade reversed halfway does not jump.
            ValueAnimator animator = ValueAnimator.ofInt(this.iconPaint.getAlpha(), targetAlpha);
            animator.addUpdateListener(new ViewSizeUpdater(animator, this));
            // The animator is started on the activity's UI thread, whatever thread this is called
            // from.
            this.activity.runOnUiThread(new StartAnimatorRunnable(animator));
            this.fadeAnimator = animator;
        }

    }

    public final void setIconAlpha(int alpha) {
        if(this.iconPaint.getAlpha() != alpha) {
            this.iconPaint.setAlpha(alpha);
            if(alpha == 0) {
                // At zero alpha the particles are dropped, so the next startAnimation begins with
                // new ones.
                this.particles = (List) EmptyList.INSTANCE;
            }

            this.invalidateSelf();
        }

    }

    @Override
    public final int getOpacity() {
        // Translucent when rounded corners are left undrawn.
        return this.cornerRadius > 0.0f ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    /**
     * Alpha and color filter set on the drawable are ignored. Icon visibility goes through
     * setIconAlpha and the fill stays unchanged.
     */
    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        if(bounds != null) {
            // The gradient is centred on the bottom-left corner of the bounds.
            this.fillPaint.setShader(new RadialGradient(0.0f, (float)bounds.height(), 1.25f * (float)this.gradientRadius, gradientColors, gradientStops, Shader.TileMode.CLAMP));
            this.buildClipPath(bounds);
            this.hasBounds = true;
            // This first call still sees the old maxY. On the first layout that is 0, so it does
            // nothing and the call at the end does the work.
            this.startAnimation();
            float width = (float)this.getMaxSize().width();
            float height = (float)this.getMaxSize().height();
            float hyp = (float)Math.sqrt(height * height + width * width);
            // Converts dp offsets into the rotated frame.
            float hypRatio = 1.0f / SQRT2;
            // Projects the diagonal onto the 45-degree axis, which gives (width + height)/√2.
            // Example: 1000×500 gives about 1060.7, so the second band starts near 530 and maxY is
            // 530 minus 25 dp/√2.
            float rectRadius = (float)Math.cos((float)Math.atan(height / width) - 0.7853982f) * hyp;
            this.leftOffset = ViewHelpersKt.toPixels(10) * hypRatio;
            float v = 0.5f * rectRadius;
            this.rightOffset = v + ViewHelpersKt.toPixels(15) * hypRatio;
            this.maxY = v - ViewHelpersKt.toPixels(25) * hypRatio;
            this.startAnimation();
        }

    }
}
