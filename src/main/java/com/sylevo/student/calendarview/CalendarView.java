/*
 * Draws one month as a 7-column grid of day numbers on a custom View, marking days that appear in
 * the optional and selected lists, and turns a tap into a single selected day. Both lists hold
 * dates as eight-digit yyyyMMdd strings, the same form getSelData builds, while months are 0-based
 * internally. Each onDraw recomputes the row count, the cell sizes and the mDays grid, and onClick
 * reads that grid to map a tap back to a day. setLastMonth and setNextMonth move the selected year
 * and month and redraw, and the listener receives a 1-based month.
 */
package com.sylevo.student.calendarview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarView extends View {
	private static final int NUM_COLUMNS = 7;
	/**
	 * Five rows fit most months; onDraw raises this to six when the month spills into a sixth
	 * week.
	 */
	private int NUM_ROWS = 5;

	private Paint mPaint, mTextPaint;
	private int mBgColor = Color.parseColor("#FFFFFF"), mDayNormalColor = Color.parseColor("#FF563A"), mDayNotOptColor = Color
			.parseColor("#333333"), mDayTextSize = 15, mTextSize = 15, mRowSize, mColumnSize;

	/**
	 * Months here are 0-based as in Calendar; mWeekNumber is the weekday of day 1, with Monday as
	 * 1 through Sunday as 7.
	 */
	private int mCurDate, mCurYear, mCurMonth, mSelDate, mSelYear, mSelMonth, mWeekNumber;
	public int mMonthDays;
	private int[][] mDays;
	private DisplayMetrics mMetrics;
	private boolean mClickable = true;

	private int downX = 0;
	private int downY = 0;

	private OnClickListener mListener;
	private Bitmap mBgOptBitmap;
	private Bitmap mBgNotOptBitmap;

	/**
	 * Both lists hold yyyyMMdd strings and are matched by exact string equality with keys from
	 * getSelData.
	 */
	public List<String> mOptionalDates = new ArrayList<>();
	public List<String> mSelectedDates = new ArrayList<>();

	public CalendarView(Context context) {
		super(context);
		init();
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mMetrics = getResources().getDisplayMetrics();
		mPaint = new Paint();
		mPaint.setTypeface(CaiboApp.TypeFaceYaHei);
		mTextPaint = new Paint();
		mTextPaint.setTypeface(CaiboApp.TypeFaceYaHei);
		// At construction the current-date fields are still 0, so the selection stays at year 0,
		// month 0, day 0 until initCurrDate sets real values.
		setSelYTD(mCurYear, mCurMonth, mCurDate);
		mBgOptBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_calender_course_red);
		mBgNotOptBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_calender_no_course_red);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Reset on each draw so that a previous six-row month does not leave the grid with an
		// extra row.
		NUM_ROWS = 5;

		mPaint.setColor(mBgColor);
		mTextPaint.setColor(mBgColor);
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mPaint);
		// Six rows cover the largest month; only cells holding real days are filled, and the rest
		// stay 0.
		mDays = new int[6][7];
		mPaint.setTextSize(mDayTextSize * mMetrics.scaledDensity);
		mTextPaint.setTextSize(mTextSize * mMetrics.scaledDensity);
		mPaint.setAntiAlias(true);
		mTextPaint.setAntiAlias(true);

		mMonthDays = DateUtils.getMonthDays(mSelYear, mSelMonth);
		// 取出本月第1天为星期几,一到六用1~6表示,星期天用7表示
		mWeekNumber = DateUtils.getFirstDayWeek(mSelYear, mSelMonth);

		// Example: a 31-day month starting on Saturday (6) has 5 leading blanks, and 5 + 31 = 36
		// cells exceed 35. A month starting on Sunday (7) has 6 blanks, so it needs a sixth row
		// from 30 days up.
		if (mWeekNumber == 6 && mMonthDays == 31) {
			NUM_ROWS = 6;
		}
		if (mWeekNumber == 7 && mMonthDays >= 30) {
			NUM_ROWS = 6;
		}

		// Cell sizes depend on NUM_ROWS, so this must run after the row count is settled.
		initSize();

		for (int i = 0; i < mMonthDays; i++) {
			int date = i + 1;
			String day = String.valueOf(date);
			float textWidth = mPaint.measureText(day);
			if (day.length() < 2) {
				textWidth *= 3;
			}
			// The cell index is i + mWeekNumber - 1. For example, with day 1 on Wednesday (3), day
			// 10 has index 11, which is column 4 and row 1. Single-digit numbers use triple their
			// measured width as the offset, which pushes them further right in the cell.
			int coordinateX = (int) (mColumnSize * ((i + mWeekNumber - 1) % NUM_COLUMNS) + textWidth / 2) + 5;
			int coordinateY = (int) (mRowSize * ((i + mWeekNumber - 1) / NUM_COLUMNS) + mRowSize / 2 - (mPaint.ascent() + mPaint
					.descent()) / 2) - 8;

			int column = (i + mWeekNumber - 1) % 7;
			int row = (i + mWeekNumber - 1) / 7;
			// onClick reads this grid to turn a tapped cell back into a day number.
			mDays[row][column] = date;

			int coordinateXBg = (int) (mColumnSize * ((i + mWeekNumber - 1) % NUM_COLUMNS)
					+ (day.length() < 2 ? mPaint.measureText(day) : mPaint.measureText(day) / 2)) + 5;

			// Today's cell shows the label "今天" instead of its number, coloured by whether that
			// day is optional and/or selected.
			if (mSelMonth == mCurMonth && mCurDate == date && mCurYear == mSelYear) {
				String curMonth;
				// mCurMonth is 0-based, so values below 9 give a single-digit 1-based month that
				// needs a leading zero; this builds the same yyyyMMdd key as getSelData.
				if (mCurMonth < 9) {
					curMonth = "0" + (mCurMonth + 1);
				} else {
					curMonth = String.valueOf((mCurMonth + 1));
				}

				String curDay;
				if (mCurDate < 10) {
					curDay = "0" + mCurDate;
				} else {
					curDay = String.valueOf(mCurDate);
				}

				// Optional and selected: a white label on the course icon. Optional only: a label
				// in the normal colour with no icon.
				if (mOptionalDates.contains(String.valueOf(mCurYear) + curMonth + curDay)) {
					if (mSelectedDates.contains(String.valueOf(mCurYear) + curMonth + curDay)) {
						mTextPaint.setColor(mBgColor);
						canvas.drawBitmap(mBgOptBitmap, coordinateXBg - (mBgNotOptBitmap.getWidth() / 6),
								coordinateY - (mBgNotOptBitmap.getHeight() / 2), mPaint);
					} else {
						mTextPaint.setColor(mDayNormalColor);
					}

				} else if (mSelectedDates.contains(String.valueOf(mCurYear) + curMonth + curDay)) {
					mTextPaint.setColor(mDayNotOptColor);
					canvas.drawBitmap(mBgNotOptBitmap, coordinateXBg - (mBgNotOptBitmap.getWidth() / 6),
							coordinateY - (mBgNotOptBitmap.getHeight() / 2), mPaint);
				} else {
					mTextPaint.setColor(mDayNotOptColor);
				}
				canvas.drawText("今天", coordinateXBg - (mBgNotOptBitmap.getWidth() / 12), coordinateY + (5
						+ (mBgNotOptBitmap.getHeight() / 12)), mTextPaint);
			} else {

				// For other days, an optional day is drawn in the highlight colour, or in white
				// over the course icon when it is selected. A non-optional day is drawn dark, with
				// the no-course icon behind it when selected.
				if (mOptionalDates.contains(getSelData(mSelYear, mSelMonth, mDays[row][column]))) {
					if (mSelectedDates.contains(getSelData(mSelYear, mSelMonth, mDays[row][column]))) {
						canvas.drawBitmap(mBgOptBitmap, coordinateXBg - (mBgOptBitmap.getWidth() / 4), coordinateY
								- (mBgOptBitmap.getHeight() / 2) - 5, mPaint);
						mPaint.setColor(mBgColor);
					} else {
						mPaint.setColor(mDayNormalColor);
					}
					canvas.drawText(day, coordinateX, coordinateY + (mBgOptBitmap.getHeight() / 8), mPaint);
				} else {
					if (mSelectedDates.contains(getSelData(mSelYear, mSelMonth, mDays[row][column]))) {
						canvas.drawBitmap(mBgNotOptBitmap, coordinateXBg - (mBgNotOptBitmap.getWidth() / 4), coordinateY
								- (mBgNotOptBitmap.getHeight() / 2) - 5, mPaint);
						mPaint.setColor(mDayNotOptColor);
					} else {
						mPaint.setColor(mDayNotOptColor);
					}
					canvas.drawText(day, coordinateX, coordinateY + (mBgNotOptBitmap.getHeight() / 8), mPaint);
				}

			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap is a down/up pair that moved less than 10 pixels on both axes, and the midpoint of
		// the two positions picks the cell. Returning true for every event keeps the view
		// receiving the up event after the down.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// When not clickable, taps are consumed without changing the selection.
			if (!mClickable) {
				return true;
			}
			int upX = (int) event.getX();
			int upY = (int) event.getY();
			if ((Math.abs(upX - downX) < 10) && (Math.abs(upY - downY) < 10)) {
				int x = (upX + downX) / 2;
				int y = (upY + downY) / 2;
				onClick(x, y);
			}
			break;
		}
		return true;
	}

	private void onClick(int xPos, int yPos) {
		// The clamp maps a touch in the slack that integer division leaves at the bottom or right
		// edge to the last row or column.
		int row = Math.min(yPos / mRowSize, NUM_ROWS - 1);
		int column = Math.min(xPos / mColumnSize, NUM_COLUMNS - 1);

		// A blank cell yields day 0, which still becomes the selection and is passed to the
		// listener.
		setSelYTD(mSelYear, mSelMonth, mDays[row][column]);
		boolean hasSelected = mSelectedDates.contains(getSelData(mSelYear, mSelMonth, mSelDate));
		boolean hasOpt = mOptionalDates.contains(getSelData(mSelYear, mSelMonth, mSelDate));
		// Every branch leaves exactly one selected date, the tapped one.
		if (hasSelected) {
			mSelectedDates.clear();
			mSelectedDates.add(getSelData(mSelYear, mSelMonth, mSelDate));
		} else if (hasOpt) {
			mSelectedDates.clear();
			mSelectedDates.add(getSelData(mSelYear, mSelMonth, mSelDate));
		} else {
			mSelectedDates.clear();
			mSelectedDates.add(getSelData(mSelYear, mSelMonth, mSelDate));
		}

		// The listener gets a 1-based month, unlike the internal 0-based mSelMonth.
		invalidate();
		if (mListener != null) {
			mListener.onClickDateListener(mSelYear, mSelMonth + 1, mSelDate);
		}
	}

	private void initSize() {
		// This uses the current view size, so the values are only meaningful once the view has
		// been laid out.
		mColumnSize = getWidth() / NUM_COLUMNS;
		mRowSize = getHeight() / NUM_ROWS;
	}

	public void setOptionalDate(List<String> dates) {
		// The list is kept by reference, so later changes by the caller show up on the next draw.
		mOptionalDates = dates;
		invalidate();
	}

	public void initCurrDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		mCurYear = calendar.get(Calendar.YEAR);
		mCurMonth = calendar.get(Calendar.MONTH);
		mCurDate = calendar.get(Calendar.DATE);
		// This also makes today the selected date, so the grid shows today's month.
		setSelYTD(mCurYear, mCurMonth, mCurDate);
	}

	public void setSelectedDates(List<String> list) {
		// Unlike setSelectedDate, this does not redraw; the new list shows up on the next
		// invalidate.
		mSelectedDates = list;
	}

	public void setSelectedDate(String date) {
		mSelectedDates.clear();
		// This replaces any selection with this single yyyyMMdd string and redraws.
		mSelectedDates.add(date);
		invalidate();
	}

	public List<String> getSelectedDates() {
		return mSelectedDates;
	}

	@Override
	public void setClickable(boolean clickable) {
		// This only gates tap selection in onTouchEvent; the superclass clickable state is not
		// updated.
		mClickable = clickable;
	}

	public void setSelYTD(int year, int month, int date) {
		mSelYear = year;
		mSelMonth = month;
		mSelDate = date;
	}

	/**
	 * 上一个月
	 */
	public int setLastMonth() {
		// If the selected day is the last day of its month, it snaps to the last day of the
		// previous month. For example, day 31 moving into a 30-day month becomes 30. The method
		// returns the new 0-based month.
		int tmpYear = mSelYear;
		int tmpMonth = mSelMonth;
		int tmpDate = mSelDate;
		if (tmpMonth == 0) {
			tmpYear = mSelYear - 1;
			tmpMonth = 11;
		} else if (DateUtils.getMonthDays(tmpYear, tmpMonth) == tmpDate) {
			tmpMonth -= 1;
			tmpDate = DateUtils.getMonthDays(tmpYear, tmpMonth);
		} else {
			tmpMonth -= 1;
		}

		setSelYTD(tmpYear, tmpMonth, tmpDate);
		invalidate();
		return tmpMonth;
	}

	public String getLastMonth() {
		int tmpYear = mSelYear;
		int tmpMonth = mSelMonth;
		int tmpDate = mSelDate;
		// This computes the same move as setLastMonth without changing any state, and returns the
		// 1-based month as a string; for example, from month index 0 it returns "12".
		if (tmpMonth == 0) {
			tmpYear = mSelYear - 1;
			tmpMonth = 11;
		} else if (DateUtils.getMonthDays(tmpYear, tmpMonth) == tmpDate) {
			tmpMonth -= 1;
			DateUtils.getMonthDays(tmpYear, tmpMonth);
		} else {
			tmpMonth -= 1;
		}

		tmpMonth += 1;
		String lastMonth = "";
		if (tmpMonth < 10) {
			lastMonth = tmpYear + "-0" + tmpMonth;
		} else {
			lastMonth = tmpYear + "-" + tmpMonth;
		}

		return String.valueOf(tmpMonth);
	}

	public int setNextMonth() {
		int tmpYear = mSelYear;
		int tmpMonth = mSelMonth;
		int tmpDate = mSelDate;
		// This mirrors setLastMonth: December (11) wraps to January of the next year, and the
		// method returns the new 0-based month.
		if (tmpMonth == 11) {
			tmpYear = mSelYear + 1;
			tmpMonth = 0;
		} else if (DateUtils.getMonthDays(tmpYear, tmpMonth) == tmpDate) {
			tmpMonth += 1;
			tmpDate = DateUtils.getMonthDays(tmpYear, tmpMonth);
		} else {
			tmpMonth += 1;
		}
		setSelYTD(tmpYear, tmpMonth, tmpDate);
		invalidate();
		return tmpMonth;
	}

	public String getNextMonth() {
		int tmpYear = mSelYear;
		int tmpMonth = mSelMonth;
		int tmpDate = mSelDate;
		// This computes the same move as setNextMonth without changing any state; for example,
		// from month index 11 it returns "1".
		if (tmpMonth == 11) {
			tmpYear = mSelYear + 1;
			tmpMonth = 0;
		} else if (DateUtils.getMonthDays(tmpYear, tmpMonth) == tmpDate) {
			tmpMonth += 1;
			DateUtils.getMonthDays(tmpYear, tmpMonth);
		} else {
			tmpMonth += 1;
		}
		tmpMonth += 1;
		String lastMonth = "";
		if (tmpMonth < 10) {
			lastMonth = tmpYear + "-0" + tmpMonth;
		} else {
			lastMonth = tmpYear + "-" + tmpMonth;
		}
		return String.valueOf(tmpMonth);

	}

	public String getDate(int mon) {
		String date = "";
		// mon offsets the 1-based month with no year wrap. For example, month index 10 with mon 1
		// gives the year followed by "-12".
		if (mSelMonth + 1 + mon < 10) {
			date = mSelYear + "-0" + (mSelMonth + 1 + mon);
		} else {
			date = mSelYear + "-" + (mSelMonth + 1 + mon);
		}
		return date;
	}

	public String getDate() {
		String date = "";
		if (mSelMonth + 1 < 10) {
			date = mSelYear + "-0" + (mSelMonth + 1);
		} else {
			date = mSelYear + "-" + (mSelMonth + 1);
		}
		return date;
	}

	public int getYear() {
		return mSelYear;
	}

	public int getMonth() {
		return mSelMonth;
	}

	public String getSelData(int year, int month, int select) {
		// The 0-based month is turned into two 1-based digits. For example, month 1 and day 5
		// become "02" and "05" after the year.
		String mon = (month + 1) < 10 ? "0" + (month + 1) : String.valueOf((month + 1));
		String day = select < 10 ? "0" + select : String.valueOf(select);
		return year + mon + day;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private void recyclerBitmap(Bitmap bitmap) {
		// A bitmap is recycled only if it is non-null and not already recycled.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public void setOnClickDate(OnClickListener listener) {
		mListener = listener;
	}

	/**
	 * Receives the tapped year, the 1-based month and the day.
	 */
	public interface OnClickListener {
		public void onClickDateListener(int year, int month, int seletedDate);
	}
}
