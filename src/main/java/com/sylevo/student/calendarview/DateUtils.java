package com.sylevo.student.calendarview;

import java.util.Calendar;

/**
 * Month arithmetic for CalendarView. Months are 0-based, as in Calendar.
 */
public class DateUtils {

    /**
     * Number of days in the month, e.g. 29 for February of a leap year.
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Weekday of the month's first day, Monday to Saturday as 1 to 6 and Sunday as 7.
     */
    public static int getFirstDayWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return week == 0 ? 7 : week;
    }
}
