/*
 * Image view that draws a bitmap image itself through a BitmapShader on an antialiased, filtering
 * paint. setImageDrawable builds a clamped shader whenever a BitmapDrawable is set and drops it
 * for any other drawable. onDraw does not call super and draws nothing unless both the bitmap
 * drawable and the shader are present. The drawn rectangle is inset on every side, and the bitmap
 * is scaled so its shorter side spans that rectangle, with the longer side centred.
 */
package com.sellerex.id.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import app.ViewHelpersKt;

public final class EdgeAntialiasingImageView extends AppCompatImageView {
    public final Paint paint;
    public final Matrix matrix;
    public BitmapShader shader;
    
    public EdgeAntialiasingImageView(Context context, AttributeSet attributeSet) {
        // Chains through the private four-argument constructor, which passes a default style
        // attribute of 0.
        this(context, attributeSet, 0, 4);
    }
    
    public EdgeAntialiasingImageView(Context context, AttributeSet attributeSet, int number) {
        super(context, attributeSet, number);
        this.paint = new Paint();
        this.matrix = new Matrix();
        // Antialiasing smooths the rectangle's edges, and bitmap filtering smooths sampling when
        // the shader scales the image.
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
    }

    private EdgeAntialiasingImageView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask) {
        this(context, attributeSet, 0);
    }
    
    // Draws the bitmap through a shader, scaled to cover the view inset by one pixel unit on each side.
    @Override
    public final void onDraw(Canvas canvas) {
        Drawable drawable = this.getDrawable();
        BitmapDrawable bitmapDrawable = (BitmapDrawable)(!(drawable instanceof BitmapDrawable) ? null : drawable);
        if (bitmapDrawable != null) {
            BitmapShader shader = this.shader;
            if (shader != null) {
                // Subtracting toPixels(2) pairs with the toPixels(1) translation below to give an
                // equal inset on each side. For example, a width of 100 with toPixels(2) at 4
                // gives a w of 96, shifted by 2.
                float w = this.getWidth() - ViewHelpersKt.toPixels(2);
                float h = this.getHeight() - ViewHelpersKt.toPixels(2);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                this.matrix.reset();
                float scale;
                // Example: a 200x100 bitmap in a 96x96 area gives scale 0.96 and a scaled width of
                // 192, so it shifts by (96-192)*0.5 = -48 and is cropped evenly. Square bitmaps
                // take the else branch.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    scale = h / bitmap.getHeight();
                    this.matrix.setScale(scale, scale);
                    this.matrix.postTranslate((w - bitmap.getWidth() * scale) * 0.5f, 0.0f);
                }
                else {
                    scale = w / bitmap.getWidth();
                    this.matrix.setScale(scale, scale);
                    this.matrix.postTranslate(0.0f, (h - bitmap.getHeight() * scale) * 0.5f);
                }
                // The local matrix maps bitmap pixels into the rectangle's coordinates, so
                // drawRect samples the scaled, centred image.
                shader.setLocalMatrix(this.matrix);
                this.paint.setShader(shader);
                if (canvas != null) {
                    // save and restore bracket the translation so that later drawing on this
                    // canvas is not offset.
                    canvas.save();
                }
                if (canvas != null) {
                    canvas.translate(ViewHelpersKt.toPixels(1), ViewHelpersKt.toPixels(1));
                }
                if (canvas != null) {
                    canvas.drawRect(0.0f, 0.0f, w, h, this.paint);
                }
                if (canvas != null) {
                    canvas.restore();
                }
            }
        }
    }
    
    @Override
    public final void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        BitmapDrawable bitmap = (BitmapDrawable)(!(drawable instanceof BitmapDrawable) ? null : drawable);
        Shader.TileMode clamp;
        if (bitmap != null) {
            // CLAMP repeats the edge pixels wherever the scaled bitmap falls short of the
            // rectangle, for example when the view is wider than the image's aspect.
            shader = new BitmapShader(bitmap.getBitmap(), clamp = Shader.TileMode.CLAMP, clamp);
        }
        else {
            // Without a shader, onDraw draws nothing for this drawable.
            shader = null;
        }
    }
    
}
