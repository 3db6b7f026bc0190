package com.sylevo.student.customview;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Pull-to-refresh layout whose scrolling content sits deeper than its direct child (for example a
 * NestedScrollView inside a layout that also holds a bottom bar). A pull starts a refresh only
 * when that inner scroller is at its top; sideways drags are left to the child as in
 * CustomSwipeRefreshLayout.
 */
public class MySwipeRefreshLayout extends CustomSwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        View scroller = findScroller(this);
        return scroller != null ? scroller.canScrollVertically(-1) : super.canChildScrollUp();
    }

    /**
     * The first visible scrolling view under group, depth first, or null.
     */
    private static View findScroller(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (child instanceof ScrollingView || child instanceof AbsListView || child instanceof ScrollView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findScroller((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
