package com.sylevo.student.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal step bar: a row of dots joined by a line, spread over the width. setProgressLine
 * (step, total) shows total dots and colours the first step of them and the line up to the last
 * of those; the rest stays grey.
 */
public class FlowViewHorizontal extends View {
    private static final int COLOR_DONE = 0xFFFF8A3D;
    private static final int COLOR_TODO = 0xFFE0E0E0;

    /** The step last set with setProgressLine. */
    public int proStep;
    private int total;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public FlowViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 5 * density;
        paint.setStrokeWidth(2 * density);
    }

    public void setProgressLine(int step, int total) {
        this.proStep = step;
        this.total = total;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (total <= 0) {
            return;
        }
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float spacing = total > 1 ? (right - left) / (total - 1) : 0;
        float doneX = left + spacing * Math.max(0, Math.min(total, proStep) - 1);
        paint.setColor(COLOR_TODO);
        canvas.drawLine(left, cy, right, cy, paint);
        if (proStep > 1) {
            paint.setColor(COLOR_DONE);
            canvas.drawLine(left, cy, doneX, cy, paint);
        }
        for (int i = 0; i < total; i++) {
            paint.setColor(i < proStep ? COLOR_DONE : COLOR_TODO);
            canvas.drawCircle(total > 1 ? left + spacing * i : (left + right) / 2, cy, radius, paint);
        }
    }
}
