/*
 * Extends the app bar's default behavior so that a fling is stopped once the bar already sits at
 * its fully expanded or fully collapsed limit in the fling's direction. Both nested-scroll
 * callbacks let the superclass move the bar first, then check the offset that results.
 */
package com.sylevo.student.customview;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public ScrollAppBarLayoutBehavior() {

    }

    public ScrollAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int
            dy, int[] consumed, int type) {

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int
            dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                type);
        // Uses the distance the scrolling child left unconsumed, which is what remains for the
        // bar.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    private void stopNestedScrollIfNeeded(int dy, AppBarLayout child, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {//fling
            // An offset of 0 means fully expanded and minus the total scroll range means fully
            // collapsed; with a range of 200, an offset of -200 and a dy of 30, the fling is
            // stopped.
            int curOffset = getTopAndBottomOffset();
            if (dy < 0 && curOffset == 0 || dy > 0 && curOffset == -child.getTotalScrollRange()) {//up fling when
                //collapsed or down fling when expanded
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);//then stop it.
            }
        }
    }
}
