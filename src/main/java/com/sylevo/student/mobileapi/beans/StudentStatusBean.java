/*
 * Holds an account and profile snapshot as strings only, including balance, points, counts, URLs,
 * a contact number and live-session fields, read and written through plain accessors with no
 * parsing or checks. Numeric-looking values stay strings, so any arithmetic or comparison must
 * parse them at the point of use.
 */
package com.sylevo.student.mobileapi.beans;

public class StudentStatusBean extends BaseBean {

    /**
     * balance, dcCount, points and classCount start as "0", so their getters return "0" rather
     * than null until set; a setter given null still replaces the default with null.
     */
    private String balance = "0";                  //帐户余额
    private String title;
    private String dcCount = "0";
    private String nickName;
    private String zuQinUrl;
    private String iconUrl;
    private String points = "0";                   //积分
    private String pointsUrl;                   //积分详情
    private String customerTelphone;
    private String liveStatus;                   //直播状态
    private String liveStartTime;                //直播时间
    private String liveId;                       // 直播ID
    private String aboutUs;                      // 公司说明
    private String freeCardCount;                // 总免费卡片个数
    private String classCount = "0";


    // 总免费卡片个数
    public String getFreeCardCount() {
        // Unlike the counts above, freeCardCount has no "0" default, so this returns null until
        // the field is filled.
        return freeCardCount;
    }

    // 公司说明
    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    //直播ID
    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    //直播时间
    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    //直播状态
    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }


    public String getClassCount() {
        return classCount;
    }

    public void setClassCount(String classCount) {
        this.classCount = classCount;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Replaces the "0" default with whatever is given, null or non-numeric text included; no check
     * is made.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDcCount() {
        return dcCount;
    }

    public void setDcCount(String dcCount) {
        this.dcCount = dcCount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getZuQinUrl() {
        return zuQinUrl;
    }

    public void setZuQinUrl(String zuQinUrl) {
        this.zuQinUrl = zuQinUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    /**
     * Returned exactly as stored; no formatting or validation of the number happens here.
     */
    public String getCustomerTelphone() {
        return customerTelphone;
    }

    public void setCustomerTelphone(String customerTelphone) {
        this.customerTelphone = customerTelphone;
    }

    public String getPointsUrl() {
        return pointsUrl;
    }

    public void setPointsUrl(String pointsUrl) {
        this.pointsUrl = pointsUrl;
    }

}
