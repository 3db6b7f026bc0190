/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as chat screens show them.
 */
public class TimeUtil {
    private static final String[] WEEKDAYS = {
            "星期日", "星期一", "星期二", "星期三",
            "星期四", "星期五", "星期六"};

    /**
     * A message time relative to today: "14:05" today, "昨天 14:05", the weekday within the last
     * week, "3月8日 14:05" this year, else "2017年3月8日 14:05". Abbreviated, only today keeps
     * the clock time.
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(milliseconds);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayMillis = 24L * 60 * 60 * 1000;
        String clock = format("HH:mm", milliseconds);
        String day;
        if (milliseconds >= today.getTimeInMillis()) {
            return clock;
        } else if (milliseconds >= today.getTimeInMillis() - dayMillis) {
            day = "昨天";
        } else if (milliseconds >= today.getTimeInMillis() - 6 * dayMillis) {
            day = WEEKDAYS[time.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (time.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            day = format("M月d日", milliseconds);
        } else {
            day = format("yyyy年M月d日", milliseconds);
        }
        return abbreviate ? day : day + " " + clock;
    }

    /**
     * Whole seconds of a duration, rounded to the nearest.
     */
    public static long getSecondsByMilliseconds(long milliseconds) {
        return Math.round(milliseconds / 1000.0);
    }

    private static String format(String pattern, long milliseconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(milliseconds));
    }
}
