package com.sylevo.student.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banners' pager: a BaseViewPager, so its swiping can be switched off.
 */
public class NonViewPager extends BaseViewPager {

    public NonViewPager(Context context) {
        super(context);
    }

    public NonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
