package com.sylevo.student.metronome.rotateview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sylevo.student.R;

/**
 * Tempo dial of the metronome: a ring with a knob that the finger turns around the centre. The
 * ring's 300 degrees (open at the bottom) map linearly onto [min, max]; every change of the value
 * by turning is reported to the OnTempChangeListener.
 */
public class RotateControlView extends View {

    /**
     * Told the new value whenever the user turns the dial to another whole number.
     */
    public interface OnTempChangeListener {
        void change(int temp);
    }

    /** Angle of the minimum, clockwise from 3 o'clock, and the angle the whole range spans. */
    private static final float START_ANGLE = 120f;
    private static final float SWEEP_ANGLE = 300f;

    private int minValue = 0;
    private int maxValue = 100;
    private int value;
    /** The dial's exact position while turning, so slow turns still add up. */
    private float exactValue;
    private float lastAngle;
    private OnTempChangeListener onTempChangeListener;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final float strokeWidth;

    public RotateControlView(Context context) {
        this(context, null);
    }

    public RotateControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = 8 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(getResources().getColor(R.color.line_grey));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(getResources().getColor(R.color.colorPrimary));
        knobPaint.setColor(getResources().getColor(R.color.btn_primary));
    }

    public void setMaxAndMinValue(int min, int max, int value) {
        minValue = min;
        maxValue = max;
        setValue(value);
    }

    /**
     * Sets the dial without telling the listener.
     */
    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(value, maxValue));
        exactValue = this.value;
        invalidate();
    }

    public void setOnTempChangeListener(OnTempChangeListener listener) {
        onTempChangeListener = listener;
    }

    private float valueAngle() {
        float fraction = maxValue == minValue ? 0 : (value - minValue) / (float) (maxValue - minValue);
        return fraction * SWEEP_ANGLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - strokeWidth * 2;
        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(ringRect, START_ANGLE, SWEEP_ANGLE, false, ringPaint);
        canvas.drawArc(ringRect, START_ANGLE, valueAngle(), false, arcPaint);
        double knobAngle = Math.toRadians(START_ANGLE + valueAngle());
        canvas.drawCircle(cx + (float) (radius * Math.cos(knobAngle)),
                cy + (float) (radius * Math.sin(knobAngle)), strokeWidth * 1.5f, knobPaint);
    }

    private float touchAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastAngle = touchAngle(event);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float angle = touchAngle(event);
                float delta = angle - lastAngle;
                // Crossing 9 o'clock jumps atan2 by 360 degrees; fold it back into one step.
                if (delta > 180) {
                    delta -= 360;
                } else if (delta < -180) {
                    delta += 360;
                }
                lastAngle = angle;
                exactValue = Math.max(minValue, Math.min(exactValue + delta * (maxValue - minValue) / SWEEP_ANGLE, maxValue));
                int newValue = Math.round(exactValue);
                if (newValue != value) {
                    value = newValue;
                    invalidate();
                    if (onTempChangeListener != null) {
                        onTempChangeListener.change(value);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
