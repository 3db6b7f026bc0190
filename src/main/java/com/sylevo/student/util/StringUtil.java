package com.sylevo.student.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * String helpers: empty checks, money and score texts, and the date texts of the screens.
 */
public class StringUtil {

    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final Random RANDOM = new Random();

    /**
     * True for null, empty text and the literal "null" that some server fields carry.
     */
    public static boolean checkNull(CharSequence text) {
        return TextUtils.isEmpty(text) || "null".equals(text.toString());
    }

    /**
     * An amount without a useless ".0": 10.0 gives "10", 9.5 gives "9.5".
     */
    public static String floatToInt(float value) {
        if (value == (int) value) {
            return String.valueOf((int) value);
        }
        return String.valueOf(value);
    }

    /**
     * An amount text without a useless fraction: "10.00" gives "10", "9.50" gives "9.5".
     */
    public static String getIntStr(String number) {
        return floatToInt(Float.parseFloat(number));
    }

    /**
     * An amount with two decimals, rounded half up: "12.5" gives "12.50", "3.456" gives "3.46".
     * An empty amount is "0.00".
     */
    public static String getTowPointData(String number) {
        if (checkNull(number)) {
            return "0.00";
        }
        return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A score text as the number of stars of a rating bar; an empty score is no star.
     */
    public static float getTransRating(String score) {
        if (checkNull(score)) {
            return 0;
        }
        return Float.parseFloat(score.trim());
    }

    /**
     * A random index below size, e.g. of the banner to show next.
     */
    public static int getRandomNum(int size) {
        return RANDOM.nextInt(size);
    }

    /**
     * A lesson date "yyyy-MM-dd" as "MM月dd日".
     */
    public static String getCourseDate(String date) {
        return date.substring(5, 7) + "月" + date.substring(8, 10) + "日";
    }

    /**
     * True when date ("yyyy-MM-dd") lies in the current year, so the year can be left out.
     */
    public static boolean isCommonYear(String date) {
        return date.startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
    }

    /**
     * A server date-time shown to the minute: "yyyy-MM-dd HH:mm:ss" (or with a fraction) loses
     * what follows the minutes.
     */
    public static String getSpecialDate(String time) {
        return time.length() > 16 ? time.substring(0, 16) : time;
    }

    /**
     * A date "yyyy-MM-dd" as the milliseconds the server keeps (Beijing time).
     */
    public static String getDataToMill(String date) {
        try {
            return String.valueOf(chinaFormat("yyyy-MM-dd").parse(date).getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date: " + date, e);
        }
    }

    /**
     * Milliseconds from the server as the date "yyyy-MM-dd" (Beijing time).
     */
    public static String getMillToDate(String millis) {
        return chinaFormat("yyyy-MM-dd").format(new Date(Long.parseLong(millis)));
    }

    /**
     * The device's current time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDetailCurr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * Calendar days from start to end, both as written by {@link #getDetailCurr()} (only the dates
     * count): the evening before and the next morning are 1 day apart.
     */
    public static int getDays(String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long startDay = format.parse(start).getTime();
        long endDay = format.parse(end).getTime();
        return (int) Math.round((endDay - startDay) / (double) DAY);
    }

    /**
     * Removes one entry from a list stored as "entry;entry;": the entry and its ";" go.
     */
    public static String getStrDelete(String list, String entry) {
        int index = (";" + list).indexOf(";" + entry + ";");
        if (index < 0) {
            return list;
        }
        return list.substring(0, index) + list.substring(index + entry.length() + 1);
    }

    /**
     * True when the teachers' app is installed, i.e. something opens its "pianoteacher://" links.
     */
    public static boolean isTeacherExist(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("pianoteacher://"));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    private static SimpleDateFormat chinaFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return format;
    }
}
