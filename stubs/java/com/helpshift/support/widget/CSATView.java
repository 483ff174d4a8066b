// Stands in for the support-chat SDK core.
package com.helpshift.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class CSATView extends LinearLayout implements RatingBar.OnRatingBarChangeListener {
    private CSATListener a;

    public CSATView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RatingBar bar = new RatingBar(context);
        bar.setNumStars(5);
        bar.setStepSize(1);
        bar.setOnRatingBarChangeListener(this);
        addView(bar);
    }

    public final void setCSATListener(CSATListener listener) {
        a = listener;
    }

    @Override
    public final void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        if (fromUser && a != null) {
            a.onRatingSubmit((int) rating, "");
        }
    }

    public interface CSATListener {
        void onRatingSubmit(int rating, String feedback);
    }
}
