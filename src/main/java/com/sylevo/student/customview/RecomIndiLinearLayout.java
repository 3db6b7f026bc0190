/*
 * Shows a row of indicator dots as ImageViews: setCountNum stores how many, drawView builds them
 * with the first one red, and drawSelectView later moves the red dot. Calls must come in that
 * order, because drawSelectView only recolors children that drawView created.
 */
package com.sylevo.student.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.sylevo.student.R;

public class RecomIndiLinearLayout extends LinearLayout {

    private int countNum;
    private Context context;

    public RecomIndiLinearLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RecomIndiLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RecomIndiLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {
        this.removeAllViews();
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    /**
     * Appends countNum new dots without clearing existing children, so each call adds to the row;
     * every dot after the first gets a 20dp left gap.
     */
    public void drawView() {
        for (int i = 0; i < countNum; i++) {
            LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView view = new ImageView(context);
            if (i == 0) {
                view.setImageResource(R.drawable.ic_recommend_indi_red);
            } else {
                view.setImageResource(R.drawable.ic_recommend_indi_gray);
            }
            if (i > 0) {
                params.leftMargin = ScreenUtil.dip2px(20.0F);
            }
            this.addView(view, params);
        }
    }

    /**
     * Turns the child at position red and the rest gray, casting each of the first countNum
     * children, which must exist as ImageViews. A position outside 0 to countNum-1 leaves every
     * dot gray.
     */
    public void drawSelectView(int position) {
        for (int i = 0; i < countNum; i++) {
            ImageView imageView = (ImageView) this.getChildAt(i);
            if (position == i) {
                imageView.setImageResource(R.drawable.ic_recommend_indi_red);
            } else {
                imageView.setImageResource(R.drawable.ic_recommend_indi_gray);
            }
        }
    }
}
