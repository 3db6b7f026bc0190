/*
 * Tab layout that, after each measure, sizes every tab to its text width plus 20dp and gives it
 * 20dp margins on both sides. Spacing therefore follows text length instead of being equal. It
 * reaches the tab strip as the first child and each tab's text view through a private field named
 * textView.
 */
package com.sylevo.student.customview;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.lang.reflect.Field;

public class DivideTabLayout extends TabLayout {

    private Context context;

    public DivideTabLayout(Context context) {
        super(context);
        this.context = context;
    }

    public DivideTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DivideTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        try {
            // This is 20dp in pixels. At density 3 it is 60, so a tab whose text is 100px wide
            // gets width 160 and 60px margins, taking 280px of the strip.
            int leftAndRightPadding = ScreenUtil.dip2px(20.0F);

            //拿到tabLayout的mTabStrip属性
            LinearLayout mTabStrip = (LinearLayout) getChildAt(0);
            // Assumes child 0 is a LinearLayout holding the tab views. Any other first child fails
            // the cast, which is not caught.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);

                //拿到tabView的textView属性  tab的字数不固定一定用反射取textView
                Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                mTextViewField.setAccessible(true);

                TextView mTextView = (TextView) mTextViewField.get(tabView);

                tabView.setPadding(0, 0, 0, 0);

                int width = mTextView.getWidth();
                // Before the first layout the text view reports width 0, so it is measured with
                // unspecified specs to get its natural width.
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }

                //设置tab左右间距为20dp
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width + leftAndRightPadding;
                params.leftMargin = leftAndRightPadding;
                params.rightMargin = leftAndRightPadding;
                // The new params take effect on the layout pass this requests, not in the measure
                // already done.
                tabView.setLayoutParams(params);

                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            // A tab class without a textView field ends the loop here. Tabs already changed keep
            // their new params and the rest keep their defaults.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
