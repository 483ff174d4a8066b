/*
 * Builds the register text once both strings are known: the description, two spaces, the button
 * label and two more spaces. The label range is coloured blue and made clickable through
 * RegisterLinkSpan. The last space is replaced by an arrow image drawn from a drawable, mirrored
 * in right-to-left layouts. It is the second step of the chain started by
 * RegisterDescriptionHandler, whose weak reference it reads, and it changes nothing when that
 * reference is cleared.
 */
package app.authentication.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RegisterButtonFormatter extends Lambda implements Function1 {
    public final RegisterDescriptionHandler handler;
    public final String descriptionText;

    public RegisterButtonFormatter(RegisterDescriptionHandler handler, String descriptionText) {
        super(1);
        this.handler = handler;
        this.descriptionText = descriptionText;
    }

    public final Object invoke(Object obj) {
        String buttonText = (String) obj;
        Intrinsics.checkParameterIsNotNull(buttonText, "buttonText");
        TextView textView = (TextView) this.handler.viewRef.get();
        if (textView != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder().append(this.descriptionText).append("  ").append(buttonText).append("  ");
            // The range starts at the button text. For example, description "Ab" and button "Go"
            // give "Ab  Go  " of length 8, so the range starts at 8 - 2 - 2 = 4 and covers the
            // button text, both trailing spaces and the arrow.
            builder.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(textView.getResources(), R.color.text_blue, null)), (builder.length() - 2) - buttonText.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Context context = textView.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkParameterIsNotNull(context, "context");
            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.register_arrow);
            if (drawable == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(drawable, "AppCompatResources.getDr…rawable.register_arrow)!!");
            // Below API 21 the drawable is wrapped and mutated so that this copy has its own
            // state, leaving other users of the same resource unaffected.
            if (Build.VERSION.SDK_INT < 21) {
                drawable = DrawableCompat.wrap(drawable).mutate();
                Intrinsics.checkExpressionValueIsNotNull(drawable, "DrawableCompat.wrap(drawable).mutate()");
            }
            // The bitmap takes the drawable's intrinsic size, so the drawable must report a
            // positive width and height; Bitmap.createBitmap throws for zero or negative sizes.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            // Mirror the arrow for right-to-left layouts
            float mirrorScale = SupercellId.INSTANCE.getSharedServices$supercellId_release().config.isRTL() ? -1.0f : 1.0f;
            Matrix matrix = new Matrix();
            // A horizontal scale of -1 flips the bitmap left to right, while 1 leaves it as drawn;
            // the filter flag below smooths the scaled copy.
            matrix.postScale(mirrorScale, 1.0f);
            Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
            Bitmap mirroredBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Intrinsics.checkExpressionValueIsNotNull(mirroredBitmap, "Bitmap.createBitmap(bitm…map.height, matrix, true)");
            Context context2 = textView.getContext();
            if (context2 == null) {
                Intrinsics.throwNpe();
            }
            // In the example above, the arrow replaces index 7, the final space, so a single space
            // separates the label and the arrow.
            builder.setSpan(new ImageSpan(context2, mirroredBitmap, ImageSpan.ALIGN_BOTTOM), builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The click span covers the same range as the colour, from the label through the
            // arrow, so a tap on either reaches RegisterLinkSpan.onClick.
            builder.setSpan(new RegisterLinkSpan(textView, this, buttonText), (builder.length() - 2) - buttonText.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        }
        return Unit.INSTANCE;
    }
}
