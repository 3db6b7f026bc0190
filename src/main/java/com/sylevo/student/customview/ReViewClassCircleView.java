/*
 * Draws a ring of colored arcs, each sweeping 360 times one fraction from setStrPercentList. Sizes
 * come from styled attributes and are scaled by scaledDensity in init, onSizeChanged records the
 * view size so onDraw can center the ring, and any angle the fractions leave is painted in the
 * last color used.
 */
package com.sylevo.student.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.sylevo.student.R;

import java.util.List;

public class ReViewClassCircleView extends View {

    /**
     * Side of the square the arcs are inscribed in, in pixels after init; the one- and
     * three-argument constructors never assign it before init, so there it stays 0.
     */
    private float           mRadius;
    private float           mStrokeWidth;
    private int             mHeight;
    private int             mWidth;
    private DisplayMetrics  mMetrics;
    private List<Float>     strPercent;
    private Paint           circlePaint;
    /**
     * The draw loop runs once per color, stopping early when the percent list holds fewer than
     * four entries.
     */
    private String[]        mColor = new String[]{"#ADD68A", "#62BF96", "#FCC777", "#E7E262"};


    public ReViewClassCircleView(Context context) {
        super(context);
        init();
    }

    public ReViewClassCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReViewClassCircleView);
        // Styleable indexes 0 and 1 give radius and stroke width, defaulting to 80 and 60 before
        // init multiplies them by scaledDensity.
        mRadius = typedArray.getFloat(0, 80f);
        mStrokeWidth = typedArray.getFloat(1, 60f);
        typedArray.recycle();
        init();
    }

    public ReViewClassCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mMetrics = getResources().getDisplayMetrics();
        mRadius = mRadius * mMetrics.scaledDensity;
        mStrokeWidth = mStrokeWidth * mMetrics.scaledDensity;
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(mStrokeWidth);
    }



    public void setStrPercentList (List<Float> strPercentList){
        strPercent = strPercentList;
        invalidate();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin so the square of side mRadius that drawArc uses sits in the middle of
        // the view.
        canvas.translate(mWidth / 2 - mRadius / 2, mHeight / 2 - mRadius / 2);
        drawCycle(canvas);
    }

    private void drawCycle(Canvas canvas) {
        if (strPercent == null || strPercent.size() <= 0) return;
        float startAngle = 0;
        float sweepAngle = 0;
        for (int i = 0; i < mColor.length && i < strPercent.size(); i++) {
            circlePaint.setColor(Color.parseColor(mColor[i]));
            // Each arc starts where the previous one ended, so fractions 0.25 and 0.5 give arcs
            // from 0 to 90 and from 90 to 270 degrees.
            startAngle = startAngle + sweepAngle;
            sweepAngle = 360 * strPercent.get(i);
            canvas.drawArc(new RectF(0, 0, mRadius, mRadius), startAngle, sweepAngle, false, circlePaint);
        }
        // In that example the start becomes 270 and the last color fills the remaining 90 degrees;
        // fractions summing to 1 leave a zero sweep, and a start above 360 draws nothing more.
        startAngle = startAngle + sweepAngle;
        if (startAngle <= 360) {
            canvas.drawArc(new RectF(0, 0, mRadius, mRadius), startAngle, 360 - startAngle, false, circlePaint);
        }
    }
}
