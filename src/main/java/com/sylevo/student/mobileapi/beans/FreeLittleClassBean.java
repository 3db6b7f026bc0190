/*
 * Holds read-only data for a free class: its state, main and sub titles, banner and detail image
 * URLs, a class count and a pay state. It has no setters, so fields get values only through
 * deserialization; classNum stays 0 and the strings stay null when their keys are missing.
 */
package com.sylevo.student.mobileapi.beans;

public class FreeLittleClassBean extends BaseBean {

    private String littleClassState;
    private String subTitle;
    private String bannerImgUrl;
    private String mainTitle;
    private int classNum;
    private String classDetailImgUrl;

    private String payState;

    public String getLittleClassState() {
        return littleClassState;
    }


    public String getSubTitle() {
        return subTitle;
    }


    public String getBannerImgUrl() {
        return bannerImgUrl;
    }


    public String getMainTitle() {
        return mainTitle;
    }


    public int getClassNum() {
        return classNum;
    }


    public String getClassDetailImgUrl() {
        return classDetailImgUrl;
    }

    public String getPayState() {
        return payState;
    }

}
