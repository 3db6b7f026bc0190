package com.sylevo.student.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The evaluation screen's star bar: whole stars from 1 to 5, chosen by tapping; 28dp stars when
 * the layout leaves the height open.
 */
public class MyRatingBar extends RatingBarNew {
    private int countSelected;

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starSize = Math.round(28 * getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    @Override
    public void setStar(float star) {
        countSelected = Math.round(Math.max(0, Math.min(5, star)));
        super.setStar(countSelected);
    }

    public void setCountSelected(int count) {
        setStar(count);
    }

    public int getCountSelected() {
        return countSelected;
    }
}
