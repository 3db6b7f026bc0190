/*
 * Holds two string values, ewmImage and wxNumber, with plain getters and setters, in addition to
 * whatever BaseBean holds.
 */
package com.sylevo.student.mobileapi.beans;

public class WechatCourseInfoBean extends BaseBean {
    private String ewmImage;
    private String wxNumber;

    public String getEwmImage() {
        return ewmImage;
    }

    public void setEwmImage(String ewmImage) {
        this.ewmImage = ewmImage;
    }

    public String getWxNumber() {
        return wxNumber;
    }

    public void setWxNumber(String wxNumber) {
        this.wxNumber = wxNumber;
    }
}
