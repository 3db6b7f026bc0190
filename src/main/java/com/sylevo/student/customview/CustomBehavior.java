/*
 * Changes how the app bar responds to nested scrolling. When a nested scroll reaches the bar, any
 * fling the bar is running stops. A non-touch scroll is also stopped while the bar's offset is
 * zero. The XML constructor puts its own OverScroller into the inherited mScroller field by
 * reflection, so aborting it halts the inherited fling.
 */
package com.sylevo.student.customview;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {

    private OverScroller mScroller;

    public CustomBehavior() {
        super();
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        getParentScroller(context);
    }

    private void getParentScroller(Context context) {
        if (mScroller != null) {
            return;
        }
        mScroller = new OverScroller(context);
        try {
            // The field is declared two classes up. If reflection fails, the error is ignored and
            // aborting mScroller then no longer affects the inherited scroller.
            Field parentSFiled = getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
            parentSFiled.setAccessible(true);
            parentSFiled.set(this, mScroller);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // mScroller is null when the no-argument constructor was used, so no abort happens then.
        if (mScroller != null && mScroller.computeScrollOffset()) {
            mScroller.abortAnimation();
        }
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type); //禁用fling
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        ev.getActionMasked();
        return super.onTouchEvent(parent, child, ev);
    }

}
