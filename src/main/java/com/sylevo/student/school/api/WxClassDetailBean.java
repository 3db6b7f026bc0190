/*
 * Holds the detail of a micro-course: titles, introductions, the teacher's nickname, image and
 * history URLs, a share URL, a start time and three int flags. The flags are isBuyVip, isShare and
 * classStatus. Fields are set and read only through plain getters and setters, and toString
 * renders most of them as one brace-delimited text.
 */
package com.sylevo.student.school.api;

import com.sylevo.student.mobileapi.beans.BaseBean;

/**
 * Unlike RoomDetailBean, it declares no serialVersionUID of its own.
 */
public class WxClassDetailBean extends BaseBean {

    private String startTime;

    private String shareUrl;
    private String classIntroduce;
    private String subTitle;
    private String headerImgUrl;
    /**
     * An int, so it reads 0 until set. The values it takes are not interpreted here.
     */
    private int isBuyVip;
    private String nickName;
    private String historyUrl;
    /**
     * An int like isBuyVip, also 0 by default. The class only stores and returns it.
     */
    private int isShare;
    private String teacherIntroduce;
    /**
     * Holds the class state as an int code, 0 until set. Nothing in this class maps the code to a
     * meaning.
     */
    private int classStatus;
    private String bannerImgUrl;
    private String mainTitle;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getClassIntroduce() {
        return classIntroduce;
    }

    public void setClassIntroduce(String classIntroduce) {
        this.classIntroduce = classIntroduce;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getHeaderImgUrl() {
        return headerImgUrl;
    }

    public void setHeaderImgUrl(String headerImgUrl) {
        this.headerImgUrl = headerImgUrl;
    }

    public int getIsBuyVip() {
        return isBuyVip;
    }

    public void setIsBuyVip(int isBuyVip) {
        this.isBuyVip = isBuyVip;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHistoryUrl() {
        return historyUrl;
    }

    public void setHistoryUrl(String historyUrl) {
        this.historyUrl = historyUrl;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getTeacherIntroduce() {
        return teacherIntroduce;
    }

    public void setTeacherIntroduce(String teacherIntroduce) {
        this.teacherIntroduce = teacherIntroduce;
    }

    public int getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(int classStatus) {
        this.classStatus = classStatus;
    }

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }

    public void setBannerImgUrl(String bannerImgUrl) {
        this.bannerImgUrl = bannerImgUrl;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    /**
     * Builds key:value pairs inside braces, putting strings in single quotes and ints bare, for
     * example isBuyVip:0. startTime and shareUrl are left out, and a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "{" +
                "classIntroduce:'" + classIntroduce + '\'' +
                ", subTitle:'" + subTitle + '\'' +
                ", headerImgUrl:'" + headerImgUrl + '\'' +
                ", isBuyVip:" + isBuyVip +
                ", nickName:'" + nickName + '\'' +
                ", historyUrl:'" + historyUrl + '\'' +
                ", isShare:" + isShare +
                ", teacherIntroduce:'" + teacherIntroduce + '\'' +
                ", classStatus:" + classStatus +
                ", bannerImgUrl:'" + bannerImgUrl + '\'' +
                ", mainTitle:'" + mainTitle + '\'' +
                '}';
    }
}
