/*
 * ViewPager whose paging can be turned off with setIntercept(false); it then neither intercepts
 * nor handles touches, so they stay with its children or go back to its parent.
 */
package com.sylevo.student.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描述：事件拦截
 */

public class ScrollConflictViewPager extends ViewPager {
    /**
     * Defaults to true, which keeps normal ViewPager behavior.
     */
    private boolean isIntercept = true;

    public ScrollConflictViewPager(Context context) {
        super(context);
    }

    public ScrollConflictViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.isIntercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isIntercept) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isIntercept) {
            // Returns false here, marking the event as not handled.
            return isIntercept;
        }
        return super.onTouchEvent(ev);
    }
}
