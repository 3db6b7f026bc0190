/*
 * Mutable record of one send time slot: year, month, day of month and weekday as strings, plus
 * three boolean flags, filled once by the constructor and then read or changed through getters and
 * setters.
 */
package com.sylevo.student.moudel;

public class SendTimeEntry {
    private String sendYear;//年
    private String sendMonth;//月
    private String sendDayInMonth;//日期
    private String sendDayInWeek;//星期
    /**
     * Stored as given; nothing here keeps sendInNine and sendInFifty exclusive of each other.
     */
    private boolean sendInNine;
    private boolean sendInFifty;
    private boolean sendInToday;//今天还是明天


    /**
     * Arguments are taken in year, month, day-of-month, weekday, sendInNine, sendInFifty,
     * sendInToday order; the assignments below run in a different order, but each goes to its
     * matching field, with sendMonthInyear stored as sendMonth.
     */
    public SendTimeEntry(String sendYear,String sendMonthInyear,String sendDayInMonth,String sendDayInWeek,boolean sendInNine,boolean sendInFifty,boolean sendInToday){
        this.sendDayInWeek=sendDayInWeek;
        this.sendInFifty=sendInFifty;
        this.sendDayInMonth=sendDayInMonth;
        this.sendInNine=sendInNine;
        this.sendInToday=sendInToday;
        this.sendYear=sendYear;
        this.sendMonth =sendMonthInyear;
    }


    public String getSendMonth() {
        return sendMonth;
    }

    public void setSendMonth(String sendMonth) {
        this.sendMonth = sendMonth;
    }

    public String getSendYear() {
        return sendYear;
    }

    public void setSendYear(String sendYear) {
        this.sendYear = sendYear;
    }

    public boolean isSendInFifty() {
        return sendInFifty;
    }

    public void setSendInFifty(boolean sendInFifty) {
        this.sendInFifty = sendInFifty;
    }

    public String getSendDayInMonth() {
        return sendDayInMonth;
    }

    public void setSendDayInMonth(String sendDayInMonth) {
        this.sendDayInMonth = sendDayInMonth;
    }

    public boolean isSendInNine() {
        return sendInNine;
    }

    public void setSendInNine(boolean sendInNine) {
        this.sendInNine = sendInNine;
    }

    public String getSendDayInWeek() {
        return sendDayInWeek;
    }

    public void setSendDayInWeek(String sendDayInWeek) {
        this.sendDayInWeek = sendDayInWeek;
    }

    public boolean isSendInToday() {
        return sendInToday;
    }

    public void setSendInToday(boolean sendInToday) {
        this.sendInToday = sendInToday;
    }
}
