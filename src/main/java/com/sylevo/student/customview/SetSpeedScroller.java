/*
 * Scroller that ignores each requested duration and runs every scroll for mDuration milliseconds,
 * set through setmDuration.
 */
package com.sylevo.student.customview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 描述：自定义viewPager滑动速度
 */

public class SetSpeedScroller extends Scroller {
    /**
     * While this is 0, each scroll reaches its end position at once.
     */
    private int mDuration = 0; //毫秒

    public SetSpeedScroller(Context context) {
        super(context);
    }

    public SetSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public SetSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is dropped in favor of mDuration, and the four-argument form below
        // does the same instead of using the platform default.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
