package com.sylevo.student.mobileapi.beans;

/**
 * Where to claim a free trial lesson: a QR code image and a WeChat account.
 */
public class FirstFreeDataBean extends BaseBean {
    private String ewmImage;
    private String wxNumber;

    public String getEwmImage() {
        return ewmImage;
    }

    public String getWxNumber() {
        return wxNumber;
    }
}
