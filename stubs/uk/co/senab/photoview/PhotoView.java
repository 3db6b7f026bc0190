/*
 * Stand-in for PhotoView 1.x (package uk.co.senab.photoview), which no registry serves: an
 * ImageView whose picture can be zoomed from code. Touch gestures are not part of it.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows its picture fitted to the view and centred, then zoomed by the scale set with
 * {@link #setScale(float, float, float, boolean)}, all through the image matrix.
 */
public class PhotoView extends ImageView {
    private float scale = 1f;
    private float focalX;
    private float focalY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Zooms the fitted picture by {@code scale} around the view point (focalX, focalY). The zoom
     * is applied at once; {@code animate} is not honoured.
     */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        this.scale = scale;
        this.focalX = focalX;
        this.focalY = focalY;
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postScale(scale, scale, focalX, focalY);
        setImageMatrix(matrix);
    }
}
