/*
 * Keeps a range and a selected date in plain int fields with months counted from 1, then show()
 * builds a bottom dialog of NumberPickers whose values are row indexes, not dates. The change
 * listeners turn a row back into a date by adding the first year, month or day that the range
 * allows for the current selection. Changing the year refills the months, and that refills the
 * days; each refill clamps the selected value into the new bounds, so the selection stays inside
 * the range. Colours and the range reach the wheels only when show() builds or refills them.
 */
package com.sylevo.student.customview.datetimepicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker sheet at the bottom of the screen: a bar with "取消", a title and "确定" over
 * year, month and (in the default mode) day wheels. The wheels stay inside the range set with
 * setRangeStart/setRangeEnd, months and days following the chosen year and month. Years come as
 * "1990", months and days with two digits ("01"). "确定" closes the sheet and hands the chosen
 * date to the pick listener; each turn of a wheel is told to the wheel listener.
 */
public class DatePicker {
    /** Mode with only year and month wheels. */
    private static final int MODE_YEAR_MONTH = 1;

    private final Activity activity;
    private final int mode;
    /**
     * Range bounds, all inclusive; months run 1 to 12.
     */
    private int startYear;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear;
    private int endMonth;
    private int endDay;
    /**
     * The current choice; once shown, fillMonths and fillDays keep it inside the range.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private CharSequence titleText = "";
    private int titleTextColor = 0xFF333333;
    private int submitTextColor = 0xFF333333;
    private int cancelTextColor = 0xFF333333;
    private OnYearMonthDayPickListener yearMonthDayListener;
    private OnYearMonthPickListener yearMonthListener;
    private OnWheelListener wheelListener;
    /**
     * Null until show() runs; it lets setTitleText change a title that is already on screen.
     */
    private TextView titleView;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener {
        void onDatePicked(String year, String month);
    }

    /**
     * Told each time a wheel settles on another value; index is the row in that wheel.
     */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    /**
     * A year, month and day picker whose range ends today and starts 100 years earlier.
     */
    public DatePicker(Activity activity) {
        // Mode 0 is not 1, so this picker has a day wheel.
        this(activity, 0);
    }

    /**
     * mode 1 shows only year and month; any other value adds the day.
     */
    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        Calendar today = Calendar.getInstance(Locale.CHINA);
        endYear = today.get(Calendar.YEAR);
        // Calendar counts months from 0, so one is added to get 1 to 12.
        endMonth = today.get(Calendar.MONTH) + 1;
        endDay = today.get(Calendar.DAY_OF_MONTH);
        // startMonth and startDay default to 1, so the default range starts on 1 January of the
        // year 100 years back.
        startYear = endYear - 100;
        selectedYear = endYear;
        selectedMonth = endMonth;
        selectedDay = endDay;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeStart(int year, int month) {
        setRangeStart(year, month, 1);
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setRangeEnd(int year, int month) {
        // Ends on that month's last day; for example, (2024, 2) gives 29.
        setRangeEnd(year, month, daysIn(year, month));
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setSelectedItem(int year, int month) {
        // The day is set to 1.
        setSelectedItem(year, month, 1);
    }

    public void setTitleText(String text) {
        titleText = text;
        // Before show() no view exists; the text is kept and used when show() builds the bar.
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setTitleTextColor(int color) {
        // Colours are read only in show(), so setting one later has no effect until the sheet is
        // shown again.
        titleTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        yearMonthDayListener = listener;
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        yearMonthListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        // For example, 3 becomes "03".
        return twoDigits(selectedMonth);
    }

    public String getSelectedDay() {
        return twoDigits(selectedDay);
    }

    /**
     * Builds the sheet with the wheels on the selected date (moved into the range if outside it)
     * and shows it.
     */
    public void show() {
        // Each call builds a new dialog and new wheels and replaces the wheel and title fields.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", cancelTextColor, density);
        titleView = barText(titleText, titleTextColor, density);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = barText("确定", submitTextColor, density);
        bar.addView(cancel);
        // The title takes weight 1, so it fills the space between the two buttons.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(48 * density)));
        View line = new View(activity);
        line.setBackgroundColor(0xFFE5E5E5);
        // The divider is at least 1 px, even when density is below 1.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, Math.round(density))));

        LinearLayout wheels = new LinearLayout(activity);
        yearWheel = wheel(wheels);
        monthWheel = wheel(wheels);
        // mode never changes, so in year-month mode dayWheel stays null, and fillDays and the
        // listener setup check for that.
        if (mode != MODE_YEAR_MONTH) {
            dayWheel = wheel(wheels);
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Only the year is clamped here; the month and day are clamped by fillMonths and the
        // fillDays call it makes.
        selectedYear = Math.max(startYear, Math.min(endYear, selectedYear));
        // For example, range 1924 to 2024 with 2000 selected gives rows "1924" to "2024" and shows
        // row 76.
        fill(yearWheel, startYear, endYear, selectedYear, false);
        // This must follow the year fill, because the month bounds depend on selectedYear.
        fillMonths();
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal is a row; row 76 with startYear 1924 is 2000.
                selectedYear = startYear + newVal;
                // A new year can change the month bounds at the range ends and the length of
                // February, so months and days are filled again.
                fillMonths();
                if (wheelListener != null) {
                    wheelListener.onYearWheeled(newVal, getSelectedYear());
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // firstMonth() uses the current selectedYear, which is the one the month rows were
                // built from.
                selectedMonth = firstMonth() + newVal;
                fillDays();
                if (wheelListener != null) {
                    wheelListener.onMonthWheeled(newVal, getSelectedMonth());
                }
            }
        });
        if (dayWheel != null) {
            dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedDay = firstDay() + newVal;
                    if (wheelListener != null) {
                        wheelListener.onDayWheeled(newVal, getSelectedDay());
                    }
                }
            });
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling calls no pick listener; the selected fields keep whatever the wheels
                // last set.
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the listener that matches the mode is called; setting the other kind has no
                // effect.
                if (mode == MODE_YEAR_MONTH) {
                    if (yearMonthListener != null) {
                        yearMonthListener.onDatePicked(getSelectedYear(), getSelectedMonth());
                    }
                } else if (yearMonthDayListener != null) {
                    yearMonthDayListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // The sheet sits at the bottom, as wide as the screen and as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView barText(CharSequence text, int color, float density) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = Math.round(16 * density);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(activity);
        // Blocking descendant focus keeps the picker's inner text field from taking focus.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private int firstMonth() {
        // For example, a range starting in 2014-09 gives months 9 to 12 in 2014 and 1 to 12 in
        // later years.
        return selectedYear == startYear ? startMonth : 1;
    }

    private int lastMonth() {
        return selectedYear == endYear ? endMonth : 12;
    }

    private int firstDay() {
        // startDay applies only in the start year and month together.
        return selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
    }

    private int lastDay() {
        int days = daysIn(selectedYear, selectedMonth);
        // The min covers an endDay past the month's length, for example 31 in a 30-day month.
        return selectedYear == endYear && selectedMonth == endMonth ? Math.min(endDay, days) : days;
    }

    private void fillMonths() {
        // For example, with month 12 selected, moving to endYear whose endMonth is 6 sets the
        // month to 6.
        selectedMonth = Math.max(firstMonth(), Math.min(lastMonth(), selectedMonth));
        fill(monthWheel, firstMonth(), lastMonth(), selectedMonth, true);
        fillDays();
    }

    private void fillDays() {
        // Clamped even without a day wheel, so getSelectedDay stays a real date; 31 January moved
        // to February 2023 becomes 28.
        selectedDay = Math.max(firstDay(), Math.min(lastDay(), selectedDay));
        if (dayWheel != null) {
            fill(dayWheel, firstDay(), lastDay(), selectedDay, true);
        }
    }

    /**
     * Gives the wheel the rows from..to with value on show; the wheel's values are row indexes.
     */
    private static void fill(NumberPicker wheel, int from, int to, int value, boolean twoDigits) {
        String[] rows = new String[to - from + 1];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = twoDigits ? twoDigits(from + i) : String.valueOf(from + i);
        }
        // The old labels are dropped before min and max change, because NumberPicker checks the
        // displayed array against the value range and a shorter old array could be rejected.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(rows.length - 1);
        wheel.setDisplayedValues(rows);
        wheel.setWrapSelectorWheel(false);
        // The wheel holds a row index; from 9 with value 11 shows row 2.
        wheel.setValue(value - from);
    }

    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // clear() removes the current time, and the month is made 0-based before asking for that
        // month's last day.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String twoDigits(int value) {
        // A fixed locale keeps the output independent of the device's locale.
        return String.format(Locale.CHINA, "%02d", value);
    }
}
