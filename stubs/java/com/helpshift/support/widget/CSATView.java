// Stands in for the support-chat SDK core.
package com.helpshift.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CSATView extends LinearLayout {
    public CSATView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface CSATListener {
        void onRatingSubmit(int rating, String feedback);
    }
}
