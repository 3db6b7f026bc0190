package com.sylevo.student.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of lessons, live classes and matches. The server's times are Beijing time, so they are
 * read and written in GMT+08 whatever the device's zone; "now" is usually the server clock
 * (plGetServerTimer) that the caller passes in.
 */
public class DateUtils {

    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08");
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /**
     * Milliseconds from now until time ("yyyy-MM-dd HH:mm", seconds optional); negative once it
     * has passed.
     */
    public static long getLongTime(String time, Date now) {
        return parseTime(time).getTime() - now.getTime();
    }

    /**
     * How long until time, as shown in "还剩 … 开课": e.g. "1天2小时5分钟", "2小时0分钟", "5分钟".
     */
    public static String getDiff(String time, Date now) {
        return spanText(getLongTime(time, now));
    }

    /**
     * The notice shown when a match room cannot be entered yet, e.g. "距离比赛开始还有1小时5分钟".
     */
    public static String getXinghaiDiff(String time, Date now) {
        return "距离比赛开始还有" + spanText(getLongTime(time, now));
    }

    /**
     * True from 15 minutes before time on: a live class may be entered that early.
     */
    public static boolean get15MinuteDiff(String time, Date now) {
        return getLongTime(time, now) <= 15 * MINUTE;
    }

    /**
     * True when time has passed by no more than days × 24 hours, e.g. within a day after a lesson
     * ended, while the student may still ask the teacher about it.
     */
    public static boolean getLong24Time(String time, int days) {
        long passed = System.currentTimeMillis() - parseTime(time).getTime();
        return passed >= 0 && passed <= days * DAY;
    }

    /**
     * "今天" when date ("yyyy-MM-dd") is the day of now, otherwise its weekday ("周一" … "周日").
     */
    public static String getFutureWeek(String date, Date now) {
        SimpleDateFormat format = chinaFormat("yyyy-MM-dd");
        if (format.format(now).equals(date)) {
            return "今天";
        }
        Calendar calendar = Calendar.getInstance(CHINA, Locale.CHINA);
        calendar.setTime(parse(format, date));
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Number of days of a month; month counts from 0 as in {@link Calendar#MONTH} and
     * CalendarView.getMonth().
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance(CHINA, Locale.CHINA);
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The day of a server timestamp in milliseconds, as "yyyy-MM-dd".
     */
    public static String getYearTime(long millis) {
        return chinaFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /**
     * Today as "MM月dd日".
     */
    public static String getMonthAndDay() {
        return chinaFormat("MM月dd日").format(new Date());
    }

    /**
     * A calendar key "yyyyMMdd" shortened to "MM-dd".
     */
    public static String strCut(String date) {
        return date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    /**
     * A calendar key "yyyyMMdd" as the server's "yyyy-MM-dd".
     */
    public static String strToStr1(String date) {
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    /**
     * A validity period from two timestamps in milliseconds, e.g. "2018.03.01-2018.03.31".
     */
    public static String strtimeToTime(String startMillis, String endMillis) {
        SimpleDateFormat format = chinaFormat("yyyy.MM.dd");
        return format.format(new Date(Long.parseLong(startMillis))) + "-"
                + format.format(new Date(Long.parseLong(endMillis)));
    }

    /**
     * A number below 10000 in Chinese numerals, e.g. 3 "三", 12 "十二", 105 "一百零五".
     */
    public static String numToUpper(int num) {
        if (num == 0) {
            return DIGITS[0];
        }
        String digits = String.valueOf(num);
        StringBuilder builder = new StringBuilder();
        boolean zeroPending = false;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(i) - '0';
            if (digit == 0) {
                zeroPending = true;
                continue;
            }
            if (zeroPending) {
                builder.append(DIGITS[0]);
                zeroPending = false;
            }
            builder.append(DIGITS[digit]).append(UNITS[digits.length() - 1 - i]);
        }
        // 10 to 19 are read "十…", not "一十…".
        if (num >= 10 && num < 20) {
            builder.deleteCharAt(0);
        }
        return builder.toString();
    }

    /**
     * Days, hours and minutes of a span, leaving out leading zero units; the last started minute
     * counts, so 30 seconds left is "1分钟" and a span that has passed is "0分钟".
     */
    private static String spanText(long millis) {
        long minutes = millis > 0 ? (millis + MINUTE - 1) / MINUTE : 0;
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            builder.append(hours).append("小时");
        }
        builder.append(minutes % 60).append("分钟");
        return builder.toString();
    }

    /**
     * Reads "yyyy-MM-dd HH:mm" and ignores what follows, so the callers' "…HH:mm:00" and
     * "…HH:mm" both work.
     */
    private static Date parseTime(String time) {
        return parse(chinaFormat("yyyy-MM-dd HH:mm"), time);
    }

    private static Date parse(SimpleDateFormat format, String text) {
        try {
            return format.parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date: " + text, e);
        }
    }

    private static SimpleDateFormat chinaFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(CHINA);
        return format;
    }
}
