/*
 * Formats and compares dates for display, mostly as Chinese text such as month-day labels, weekday
 * names, relative week labels and countdowns. String dates are parsed with SimpleDateFormat
 * patterns yyyy-MM-dd, yyyy-MM-dd HH:mm:ss or yyyyMMdd. The current-date methods and the
 * millisecond formatters other than getTime read their fields in GMT+8, while the rest use the
 * default time zone. Many methods write their intermediate year, month, day and weekday into
 * shared static fields, so each call overwrites the values left by the previous one. getFutureWeek
 * builds on strToDate, isSameDayDates and isSameWeekDates, and getDiff builds on getTimeDiff.
 */
package com.netease.nim.uikit.business.chatroom.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Scratch fields shared by the formatting methods; their values reflect only the most recent
     * call that set them.
     */
    private static String mYear;
    private static String mMonth;
    private static String mDay;
    private static String mWay;
    /**
     * Each of these buffers is replaced on every call of the one method that uses it:
     * getMonthAndDay(String) or getFutureWeek.
     */
    private static StringBuffer strMonthAndDay;
    private static StringBuffer stringFutureWeek;


    /**
     * Returns Calendar.DAY_OF_WEEK for now in GMT+8, from 1 for Sunday to 7 for Saturday; the
     * Chinese weekday it leaves in mWay, with 天 for Sunday, is not part of the return value.
     */
    public static int getWeek() {
        // 获得当前系统时间
        Calendar ca = Calendar.getInstance();
        ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(ca.get(Calendar.YEAR));// 获取年份
        mMonth = String.valueOf(ca.get(Calendar.MONTH)+1);// 获取月份 2+1 系统中月份是从0开始 年和日是正确的
        mDay = String.valueOf(ca.get(Calendar.DATE));// 获取日
        mWay = String.valueOf(ca.get(Calendar.DAY_OF_WEEK));// 获取星期
        int dayOfWeek = ca.get(Calendar.DAY_OF_WEEK);
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        return dayOfWeek;
    }

    /**
     * Builds today's label in GMT+8 with the month padded to two digits and the day unpadded, e.g.
     * month 3, day 5 gives "03月5日".
     */
    public static String getMonthAndDay() {
        // 获得当前系统时间
        Calendar ca = Calendar.getInstance();
        ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(ca.get(Calendar.YEAR));// 获取年份
        mMonth = String.valueOf(ca.get(Calendar.MONTH)+1);// 获取月份 2+1 系统中月份是从0开始 年和日是正确的
        mDay = String.valueOf(ca.get(Calendar.DATE));// 获取日
        mWay = String.valueOf(ca.get(Calendar.DAY_OF_WEEK));// 获取星期
        int dayOfWeek = ca.get(Calendar.DAY_OF_WEEK);
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        if (mMonth.length() < 2) {
            mMonth = "0" + mMonth;
        }
        return mMonth + "月" + mDay + "日";
    }

    /**阿拉伯数字转大写
     */
    public static String numToUpper(int value){
        //汉字的数字
        String[] chinaDigiths={"","一","二","三","四","五","六","七","八","九"};
        //汉字的单位
        String[] chinaUnits={"","十","百","千","万","十","百","千","亿" };
        String valStr=String.valueOf(value);//将数字转化为字符串
        char[] arr=valStr.toCharArray();//将字符串转化为字符数组
        String result ="";
        boolean zero=false;
        boolean wan=false;
        // j counts the places left, so each non-zero digit takes the unit for its position; zeros
        // before a later non-zero digit give one "零", and "万" is kept when its own digit is zero.
        // Ten or more digits run past chinaUnits, and a minus sign makes parseInt throw.
        for (int i=0,j=arr.length; i < arr.length; i++,j--) {
            // Example 10005: 一 takes unit 万 and sets wan, the three zeros set zero, and 五 is
            // preceded by one 零, giving "一万零五".
            String digit = chinaDigiths[Integer.parseInt(""+arr[i])];
            if(!TextUtils.isEmpty(digit)){
                if(zero){
                    result=result+"零";
                    zero=false;
                }
                if(j-1>=4 && j-1<=7){
                    wan=true;
                }
                digit=digit+chinaUnits[j-1];
            }else{
                zero=true;
                if(j-1==4 && wan){
                    digit="万";
                }
            }
            result=result+digit.trim();
        }
        // Drops the leading "一" from two- and three-character results starting with "一十": 10
        // becomes "十", 12 becomes "十二". Zero yields "".
        if(result.length()==2 && result.startsWith("一十")){
            result=result.substring(1,result.length());
            result=result.trim();
        }
        // With 100000 the loop builds "一十万", which this step shortens to "十万".
        if(result.length()==3 && result.startsWith("一十")){
            result=result.substring(1,result.length());
            result=result.trim();
        }
        result=result.trim();
        return result;
    }

    /**
     * 获取是否为今年的整个时间
     */
    public static boolean isSameYear(long stringData) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(ca.get(Calendar.YEAR));// 获取年份
        // Compares by searching the timestamp's formatted text for the current GMT+8 year's
        // digits.
        String strTime = getTime(stringData);
        boolean same = false;
        if (strTime.contains(mYear)) {
            same = true;
        } else {
            same = false;
        }
        return same;
    }
    /**
     * 毫秒数转字符串
     */
    public static String getTime(long t) {
        // A new formatter is made per call and uses the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(t));
    }

    /**
     * 毫秒数转字符串（年月日）
     */
    public static String getYMDTime(long t) {
        Calendar ca = Calendar.getInstance();
        // The zone is switched to GMT+8 after the instant is set, so the fields read below are the
        // GMT+8 date of t; no part is zero-padded.
        ca.setTimeInMillis(t);
        ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(ca.get(Calendar.YEAR));// 获取年份
        mMonth = String.valueOf(ca.get(Calendar.MONTH)+1);// 获取月份 2+1 系统中月份是从0开始 年和月的应为是正确的
        mDay = String.valueOf(ca.get(Calendar.DATE));// 获取日
        return  mYear+"年"+mMonth+"月"+mDay+"日";
    }
    /**
     * 毫秒数转字符串（月日）
     */
    public static String getMDTime(long t) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(t);
        // As in getYMDTime, the fields are read in GMT+8 and neither month nor day is padded.
        ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(ca.get(Calendar.YEAR));// 获取年份
        mMonth = String.valueOf(ca.get(Calendar.MONTH)+1);// 获取月份 2+1 系统中月份是从0开始 年和月的应为是正确的
        mDay = String.valueOf(ca.get(Calendar.DATE));// 获取日
        return  mMonth+"月"+mDay+"日";
    }

    public static String getWeek(String pTime) {
        Calendar ca = Calendar.getInstance();
        // pTime is parsed as yyyy-MM-dd through strToDate; the result is "周" plus the weekday,
        // using 日 for Sunday.
        ca.setTime(strToDate(pTime));
        mYear = String.valueOf(ca.get(Calendar.YEAR));// 获取年份
        mMonth = String.valueOf(ca.get(Calendar.MONTH)+1);// 获取月份 2+1 系统中月份是从0开始 年和月的应为是正确的
        mDay = String.valueOf(ca.get(Calendar.DATE));// 获取日
        mWay = String.valueOf(ca.get(Calendar.DAY_OF_WEEK));// 获取星期
        int dayOfWeek = ca.get(Calendar.DAY_OF_WEEK);
        if ("1".equals(mWay)) {
            mWay = "日";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        if (mMonth.length() < 2) {
            mMonth = "0" + mMonth;
        }
        return "周" + mWay;
    }
    public static String getMonthAndDay(String pTime) {
        // Returns month and day joined by a dot with only the day padded, e.g. month 3, day 5
        // gives "3.05".
        strMonthAndDay = new StringBuffer();
        Calendar ca = Calendar.getInstance();
        ca.setTime(strToDate(pTime));
        mYear = String.valueOf(ca.get(Calendar.YEAR));// 获取年份
        mMonth = String.valueOf(ca.get(Calendar.MONTH)+1);// 获取月份 2+1 系统中月份是从0开始 年和月的应为是正确的
        mDay = String.valueOf(ca.get(Calendar.DATE));// 获取日
        mWay = String.valueOf(ca.get(Calendar.DAY_OF_WEEK));// 获取星期
        int dayOfWeek = ca.get(Calendar.DAY_OF_WEEK);
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        strMonthAndDay.append(mMonth).append(".");
        if(mDay.length() < 2){
            strMonthAndDay.append("0").append(mDay);
        } else {
            strMonthAndDay.append(mDay);
        }
        return strMonthAndDay.toString();
    }

    public static Date strToDate(String strDate) {
        // Null, empty or the text "null", as judged by checkNull, fall back to a fixed default
        // date instead of being parsed.
        if(checkNull(strDate)){
            strDate="2017-8-10";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        // This parse overload returns null instead of throwing when the text cannot be parsed, and
        // ignores any characters after a valid date.
        return formatter.parse(strDate, pos);
    }

    /**
     * Shared between calls of getDiff; each call overwrites it before returning.
     */
    private static String resultStrDiff;

    /**
     * 获取两个日期之间的间隔时间
     */
    public static String getDiff(String time) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime = new Date();
        try {
            Date parse = df.parse(time);
            // diff is the time until the given moment, negative once it has passed. Anything under
            // five minutes, including every past time, yields the text "true", and both longer
            // branches delegate to getTimeDiff.
            long diff = parse.getTime() - currentTime.getTime();
            if (diff < 5 * 60 * 1000) {
                resultStrDiff = "true";
            } else if(diff < 24 * 60 * 60 * 1000){//如果小于一天，小时方式显示
                resultStrDiff = getTimeDiff(diff);
            } else {
                resultStrDiff = getTimeDiff(diff);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            resultStrDiff = "";
        }
        // After a parse failure this is "".
        return resultStrDiff;
    }
    /**
     * 获取两个日期之间的间隔时间
     */
    public static String getTimeDiff(long diff) {
        // Recursively spells out days, hours and minutes, dropping seconds. The bounds are strict,
        // so exactly 86400000 ms gives "24小时" and 60000 ms or less gives "". E.g. 90061000 ms
        // gives 1天, its remainder 3661000 gives 1小时, and the remainder 61000 gives 1分, for
        // "1天1小时1分".
        StringBuffer resultStrDiffFuzzy = new StringBuffer();
        long day;
        long hour;
        long min;
        if (diff > 86400000) {
            //时间差超过一天
            day=diff/86400000;
            resultStrDiffFuzzy.append(day+"天");
            resultStrDiffFuzzy.append(getTimeDiff(diff%86400000));
        }else if(diff>3600000){
            hour=diff/3600000;
            resultStrDiffFuzzy.append(hour+"小时");
            resultStrDiffFuzzy.append(getTimeDiff(diff%3600000));
        }else if(diff>60000){
            min=diff/60000;
            resultStrDiffFuzzy.append(min+"分");
        }
        return resultStrDiffFuzzy.toString();
    }

    /**
     * 获取某日期相对于给定日期的周描述（今天、本周X、下周X）
     */
    public static String getFutureWeek(String pTime,Date resultDate) {
        // The weekday of pTime is taken in the default time zone, with 日 for Sunday.
        stringFutureWeek = new StringBuffer();
        //传入之时
        Calendar ca = Calendar.getInstance();
        ca.setTime(strToDate(pTime));
        mYear = String.valueOf(ca.get(Calendar.YEAR));// 获取年份
        mMonth = String.valueOf(ca.get(Calendar.MONTH)+1);// 获取月份 2+1 系统中月份是从0开始 年和月的应为是正确的
        mDay = String.valueOf(ca.get(Calendar.DATE));// 获取日
        mWay = String.valueOf(ca.get(Calendar.DAY_OF_WEEK));// 获取星期
        int dayOfWeek = ca.get(Calendar.DAY_OF_WEEK);
        if ("1".equals(mWay)) {
            mWay = "日";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }

        // Checked against resultDate in order: the same calendar day returns "今天" before any week
        // test. Otherwise the same week gives 本周, and any other week, earlier or later, gives 下周.
        if (isSameDayDates(strToDate(pTime), resultDate)) {//如果是同一天
            return "今天";
        }

        String str;
        if (isSameWeekDates(strToDate(pTime), resultDate)) {
            str = "本周";
        } else {
            str = "下周";
        }
        if (TextUtils.equals("下周", str) && TextUtils.equals("日", mWay)) {//下周日按本周显示
            str = "本周";
        }
        return stringFutureWeek.append(str).append(mWay).toString();
    }

    /**
     * 是否在同一周
     */
    public static boolean isSameWeekDates(Date date1, Date date2) {
        // Equal WEEK_OF_YEAR counts within one year, or across a year boundary only when one date
        // is in December (11) and the other in January (0). Late December days can carry the next
        // year's week numbers. Week numbers follow the default locale's first day of the week.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        int month2 = cal2.get(Calendar.MONTH);
        int month1 = cal1.get(Calendar.MONTH);
        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        if (0 == subYear) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }
        } else if (1 == subYear && 11 == month2 && 0 == month1) {
            // 跨年时按年内周数比较
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }
        } else if (-1 == subYear && 11 == month1 && 0 == month2) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否同一天
     */
    public static boolean isSameDayDates(Date date1, Date date2) {
        // Compares year, month and day of month in the default time zone, ignoring the time of
        // day.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean isSameDate = cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
        return isSameYear && isSameMonth && isSameDate;
    }

    /**
     * 获取时间差是否小于24时
     */
    public static boolean getLong24Time(String pushTime, int sellType) {
        // A sellType of 0 measures the time left until pushTime, and any other value the time
        // elapsed since it. The result is true below 24 hours, so a negative difference also
        // counts, and a parse failure leaves it false.
        boolean long24 = false;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime = new Date();
        try {
            Date parse = df.parse(pushTime);
            long diff = 0;
            if (sellType == 0) {
                diff = parse.getTime() - currentTime.getTime();
            } else {
                diff = currentTime.getTime() - parse.getTime();
            }
            if (diff < 24 * 60 * 60 * 1000) {//如果小于24小时
                long24 = true;
            } else {//如果大于24小时
                long24 = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return long24;
    }

    /**
     * 获取时间是否小于4时
     */
    public static boolean getLong4Time(String pushTime) {
        // Measures the time left until pushTime; past times also give true, and an unparseable
        // string gives false.
        boolean lessThan4Hours = false;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime = new Date();
        try {
            Date parse = df.parse(pushTime);
            long diff = 0;
            diff = parse.getTime() - currentTime.getTime();
            if (diff < 4 * 60 * 60 * 1000) {//如果小于4小时
                lessThan4Hours = true;
            } else {//如果大于4小时
                lessThan4Hours = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lessThan4Hours;
    }

    public static long getLongTime(String pushTime) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime = new Date();
        // Milliseconds until pushTime, negative once it has passed; it stays 0 when the text
        // cannot be parsed, which a caller cannot tell apart from exactly now.
        long diff = 0;
        try {
            Date parse = df.parse(pushTime);
            diff = parse.getTime() - currentTime.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }


    public static int getDaysByYearMonth(int year, int month) {
        // month is Calendar's 0-based month. The day is set to 1 first, so a current day such as
        // 31 cannot overflow into the next month. Rolling back one day then wraps to the month's
        // last day without changing month or year, e.g. month 1 in a leap year gives 29.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    public static String strToStr1(String str){
        // Text containing "-" is returned as is; otherwise "yyyyMMdd" becomes "yyyy-MM-dd". On a
        // parse failure the text is returned as is.
        if(str.contains("-")){
            return str;
        }else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date d = null;
            try {
                d = sdf.parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
                return str;
            }
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(d);
        }
    }

    public static String strCut(String str) {
        SimpleDateFormat df;
        // The pattern is chosen by whether the text contains a dash.
        if(str.contains("-")){
            df = new SimpleDateFormat("yyyy-MM-dd");
        }else {
            df = new SimpleDateFormat("yyyyMMdd");
        }
        Date parse = null;
        try {
            parse = df.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return str;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(parse);
        // Neither part is padded: month 3, day 5 gives "3.5". An unparseable string is returned
        // as is.
        return (ca.get(Calendar.MONTH) + 1) + "." + ca.get(Calendar.DATE);
    }


    public static String getTimeCount(String pTime) {
        String timeDif= "";
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Now is formatted to whole seconds and parsed back, so the countdown ignores
        // milliseconds.
        String nowTime = sdf.format(date);
        long diff = 0;

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date currentDate = df.parse(nowTime);//当前时间
            Date targetDate = df.parse(pTime);
            diff = targetDate.getTime() - currentDate.getTime();


            long day = 0;
            long s = 0;
            long min = 0;
            long h = 0;
            // A positive diff is split into days, hours, minutes and seconds joined by semicolons,
            // e.g. 90061000 ms gives "1;1;1;1". Zero or negative gives "-1;", and an unparseable
            // pTime leaves the result empty.
            if(diff>0){

                day = diff / (24 * 60 * 60 * 1000);
                h = diff / (60 * 60 * 1000) -day*24;
                min = diff / (60 * 1000) - day * 24 * 60 - h * 60;
                s = diff / 1000 - day * 24 * 60 * 60 - h * 60 * 60 - min * 60;
                timeDif = day+";"+h+";"+min+";"+s;//倒计时结构返回
            }
            else{//已过期返回 -1;  方便界面判定
                timeDif = "-1"+";";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeDif;
    }

    /**
     * 判断是否为null
     */
    public static boolean checkNull(Object object) {
        // True for null, for an object whose string form is empty, and for "null" in any letter
        // case after trimming; whitespace-only text returns false.
        if (object == null) {
            return true;
        }
        if (!(object.toString().length() > 0)) {
            return true;
        }
        if (object.toString().equals("")) {
            return true;
        }
        if (object.toString().trim().toLowerCase().equals("null")) {
            return true;
        }
        return false;
    }

}
