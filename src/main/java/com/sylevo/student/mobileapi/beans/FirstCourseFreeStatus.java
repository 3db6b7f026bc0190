/*
 * Holds the status of the first free course. It has the same state string, wxNumber and two flags
 * as FirstCourseFreeBean, plus a videoOrImg string, a media URL and a thumbnail URL.
 */
package com.sylevo.student.mobileapi.beans;

/**
 * 首次免费课状态
 */
public class FirstCourseFreeStatus extends BaseBean {
    private String firstClassState;
    private String wxNumber;
    private boolean isNewUser;
    private boolean isOpen;
    /**
     * A plain string with no checks; the class does not limit its values.
     */
    private String videoOrImg;
    private String videoOrImgUrl;
    private String thumbnailUrl; //缩略图的url


    /**
     * setNewUser and setIsNewUser write the same field, as do setOpen and setIsOpen, so either
     * name works and the last call wins.
     */
    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getFirstClassState() {
        return firstClassState;
    }

    public void setFirstClassState(String firstClassState) {
        this.firstClassState = firstClassState;
    }

    public String getWxNumber() {
        return wxNumber;
    }

    public void setWxNumber(String wxNumber) {
        this.wxNumber = wxNumber;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getVideoOrImg() {
        return videoOrImg;
    }

    public void setVideoOrImg(String videoOrImg) {
        this.videoOrImg = videoOrImg;
    }

    public String getVideoOrImgUrl() {
        return videoOrImgUrl;
    }

    public void setVideoOrImgUrl(String videoOrImgUrl) {
        this.videoOrImgUrl = videoOrImgUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
