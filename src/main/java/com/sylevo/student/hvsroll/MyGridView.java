/*
 * Changes only how the grid is measured: its height is measured against a nearly unlimited bound
 * instead of the parent's.
 */
package com.sylevo.student.hvsroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 课表格子：放在上下滚动的页面里，所以按全部行的高度展开，自己不再滚动；
 * 左右由外面的 SyncHorizontalScrollView 滚动。
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With AT_MOST and a huge bound, the grid takes all the height its rows need. The shift
        // keeps the size inside the bits a MeasureSpec has for it, because the top two bits hold
        // the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
