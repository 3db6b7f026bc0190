/*
 * Draws a row of indicatorSize bitmaps, using selected at selectedPosition and normal everywhere
 * else, each one preceded by leftMargin. The normal and selected bitmaps are package fields that
 * must be assigned before the view is measured or drawn, because both callbacks read them.
 */
package com.sylevo.student.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valrovo.corelib.util.AndroidUtil;

public class TopicListIndicator extends View {

	int indicatorSize = 0;

	Bitmap normal;
	Bitmap selected;

	int selectedPosition;
	int leftMargin;

	Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TopicListIndicator(Context context) {
		this(context, null);
	}

	public TopicListIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopicListIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		leftMargin = AndroidUtil.dp2Px(5);
	}

	public void setIndicatorSize(int size) {
		indicatorSize = size;
		requestLayout();
	}

	public void setLeftMargin(int margin) {
		leftMargin = margin;
		requestLayout();
		invalidate();
	}

	public void setSelectedPosition(int position) {
		if (indicatorSize > 0) {
			// Wraps the position into range, so with 3 indicators position 7 selects 1; when there
			// are no indicators the call is ignored.
			selectedPosition = position % indicatorSize;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is one margin before each bitmap plus a trailing margin: 3 bitmaps 10 px wide with
		// a 5 px margin give (10 + 5) * 3 + 5 = 50; height adds 5dp below the bitmap.
		setMeasuredDimension(
				(normal.getWidth() + leftMargin) * indicatorSize + leftMargin,
				normal.getHeight() + AndroidUtil.dp2Px(5));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < indicatorSize; i++) {
			if (i != selectedPosition) {
				canvas.drawBitmap(normal, leftMargin + (normal.getWidth() + leftMargin) * i,
						0, mPaint);
			} else {
				// The selected bitmap is placed using normal's width, so both are expected to be
				// the same size.
				canvas.drawBitmap(selected, leftMargin + (normal.getWidth() + leftMargin) * i,
						0, mPaint);
			}
		}
	}
}
