/*
 * Draws a translucent rounded bar whose size follows the view's width and height.
 */
package app.view.listeners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.sellerex.id.R;

public final class ShadowView extends View {
   public final RectF bounds;
   public final Paint paint;

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (canvas == null) {
         return;
      }

      // Example: a 34 by 110 view gives a corner radius of 8 and a bar from 50 to 70. The integer
      // halving of the height rounds down for odd heights.
      float cornerRadius = this.getWidth() * 8.0F / 34.0F;
      float fullHeight = this.getHeight() * 30.0F / 110.0F;
      float shadowHeight = this.getHeight() * 20.0F / 110.0F;
      // The same RectF is reused on every draw, so onDraw allocates nothing.
      RectF rect = this.bounds;
      rect.left = 0.0F;
      rect.bottom = fullHeight / 2.0F + this.getHeight() / 2;
      rect.right = rect.left + this.getWidth();
      rect.top = rect.bottom - shadowHeight;
      canvas.drawRoundRect(rect, cornerRadius, cornerRadius, this.paint);
   }

   public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Paint shadowPaint = new Paint();
      shadowPaint.setColor(ContextCompat.getColor(context, R.color.blackTranslucent88));
      this.paint = shadowPaint;
      this.bounds = new RectF();
   }
}
