/*
 * Toolbar that, on Lollipop and above, moves itself down by the status-bar height by setting its
 * top margin each time it is measured.
 */
package com.sylevo.student.customview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class CustomToolbar extends Toolbar {

    private Context context;


    public CustomToolbar(Context context) {
        super(context);
        this.context = context;
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The cast assumes a FrameLayout parent, and another parent's params would fail it.
            // The new margin applies on the layout pass that setLayoutParams requests.
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) getLayoutParams();
            if (flp != null) {
                flp.topMargin = ScreenUtil.getStatusBarHeight(context);
                setLayoutParams(flp);
            }
        }
    }
}
