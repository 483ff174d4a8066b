// Stands in for the support-chat SDK core.
package com.helpshift.support.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HSRoundedImageView extends ImageView {
    public HSRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void loadImage(String path) {
        if (path == null || path.length() == 0) {
            setImageDrawable(null);
        } else {
            setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
