package com.sylevo.student.videochat.doodle.action;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * A free-hand line of a whiteboard: its points joined in order, drawn in one colour and width, or
 * rubbing out what is under it when it is an eraser line.
 */
public class MyPath {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyPath(float x, float y, int color, int size, boolean eraser) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(size);
        paint.setColor(color);
        if (eraser) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        path.moveTo(x, y);
    }

    public void onMove(float x, float y) {
        path.lineTo(x, y);
    }

    public void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
