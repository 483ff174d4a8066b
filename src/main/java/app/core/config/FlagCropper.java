/*
 * Cuts one region's flag out of a flag atlas bitmap and trims the transparent columns on its right
 * edge. The region's position in the remote SMS region list picks the atlas cell, so that list and
 * the atlas must be in the same order. A missing list, a region not in the list, or an atlas that
 * is not a BitmapDrawable all return null.
 */
package app.core.config;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sellerex.id.SupercellId;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FlagCropper {
    public static final FlagCropper INSTANCE;

    public final Drawable cropFlag(String regionCode, Drawable flagAtlas, Resources resources) {
        Intrinsics.checkParameterIsNotNull(regionCode, "regionCode");
        Intrinsics.checkParameterIsNotNull(flagAtlas, "flagAtlas");
        Intrinsics.checkParameterIsNotNull(resources, "resources");
        List<String> regions = SupercellId.INSTANCE.getRemoteConfiguration$supercellId_release().getStringList(RemoteConfigKey.SMS_REGIONS);
        int index;
        if (regions != null) {
            index = regions.indexOf(regionCode);
        } else {
            index = -1;
        }
        if (index >= 0 && flagAtlas instanceof BitmapDrawable) {
            Bitmap bitmapAtlas = ((BitmapDrawable) flagAtlas).getBitmap();
            // The atlas holds 15 flags per row, each cell 24x16 at base scale
            int column = index % 15;
            int row = index / 15;
            Intrinsics.checkExpressionValueIsNotNull(bitmapAtlas, "bitmapAtlas");
            // The scale comes from the atlas width. A 720 px wide atlas gives 720/15/24 = 2, so
            // index 17 maps to column 2, row 1, and to the cell at (96, 32) sized 48x32.
            float scale = bitmapAtlas.getWidth() / 15.0F / 24.0F;
            Bitmap flag = Bitmap.createBitmap(bitmapAtlas, (int) (column * 24 * scale), (int) (row * 16 * scale),
                    (int) (24.0F * scale), (int) (scale * 16.0F));
            Intrinsics.checkExpressionValueIsNotNull(flag, "Bitmap.createBitmap(\n   \u2026gHeight * scale).toInt())");
            // Starting from the last column means a flag that is fully transparent keeps its full
            // width and is not cropped.
            int lastX = flag.getWidth() - 1;
            int width = flag.getWidth();
            int[] pixels = new int[flag.getHeight() * width];
            flag.getPixels(pixels, 0, flag.getWidth(), 0, 0, flag.getWidth(), flag.getHeight());
            // Find the right-most column that contains a non-transparent pixel
            search:
            for (int x = flag.getWidth() - 1; x >= 0; x--) {
                for (int y = flag.getHeight() - 1; y >= 0; y--) {
                    // Pixels are stored row by row, so (x, y) sits at width * y + x. A value of 0
                    // is a fully transparent pixel.
                    if (pixels[flag.getWidth() * y + x] != 0) {
                        lastX = x;
                        break search;
                    }
                }
            }
            if (lastX != flag.getWidth() - 1) {
                // Turns a column index into a width: if column 40 is the last opaque one, the crop
                // keeps 41 columns.
                lastX++;
                flag = Bitmap.createBitmap(flag, 0, 0, lastX, flag.getHeight());
                Intrinsics.checkExpressionValueIsNotNull(flag, "Bitmap.createBitmap(sour\u2026lastX + 1, source.height)");
            }
            return new BitmapDrawable(resources, flag);
        }

        return null;
    }

    static {
        INSTANCE = new FlagCropper();
    }
}
