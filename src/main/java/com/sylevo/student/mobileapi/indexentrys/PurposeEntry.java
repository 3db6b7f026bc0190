/*
 * Gson-mapped object whose JSON keys are the strings "1", "2" and "3", each value read as a string
 * into one of three fields. Gson ignores any other keys, and a key that is absent leaves its field
 * null.
 */
package com.sylevo.student.mobileapi.indexentrys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylevo.student.mobileapi.entry.BaseEntry;

/**
 * 用途
 */
public class PurposeEntry extends BaseEntry {

    /**
     * 家庭
     */
    @Expose
    @SerializedName("1")
    private String family;

    /**
     * 演出
     */
    @Expose
    @SerializedName("2")
    private String show;

    /**
     * 商业
     */
    @Expose
    @SerializedName("3")
    private String business;

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }
}
