/*
 * setProgress clamps the value and invalidates, and onDraw draws the image through super first,
 * then a grey full-circle track, an orange arc and the percent text on top of it.
 */
package com.sylevo.student.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The lesson video button: while a download runs (progress 1 to 99) a ring over the image fills
 * clockwise from the top with the percentage in its middle; at 0 and 100 only the image and
 * background show.
 */
public class ProgressImageView extends AppCompatImageView {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float stroke;
    private int progress;

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        stroke = 3 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        textPaint.setColor(0xFFFF8A3D);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Percent done, 0 to 100.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0 || progress >= 100) {
            return;
        }
        // The stroke is subtracted so the half of it that lies outside the oval stays inside the
        // view: at density 2 in a 48px view the stroke is 6, the side is 42, and the painted ring
        // spans 0 to 48.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        ringPaint.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFFFF8A3D);
        // Angle -90 is the top, and each percent sweeps 3.6 degrees, so 25 fills a quarter turn
        // clockwise.
        canvas.drawArc(oval, -90, progress * 3.6f, false, ringPaint);
        // Ascent is negative, so subtracting half of ascent plus descent drops the baseline enough
        // to centre the text vertically on cy.
        canvas.drawText(progress + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
