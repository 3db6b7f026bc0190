/*
 * Gson-mapped container holding four nested objects of one reply, each under its own JSON key:
 * rent time, style, purpose and an info object. Gson fills the fields by reflection, or the
 * setters do, and the getters return them as they are. A key missing from the JSON leaves its
 * field null.
 */
package com.sylevo.student.mobileapi.indexentrys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylevo.student.mobileapi.entry.BaseEntry;

public class IndexListDataEntry extends BaseEntry {

    @Expose
    @SerializedName("rentTime")
    private RentTimeEntry rentTime;

    @Expose
    @SerializedName("style")
    private StyleEntry style;

    @Expose
    @SerializedName("purpose")
    private PurposeEntry purpose;

    @Expose
    @SerializedName("info")
    private InfoEntity info;


    public RentTimeEntry getRentTime() {
        return rentTime;
    }

    public void setRentTime(RentTimeEntry rentTime) {
        this.rentTime = rentTime;
    }

    public StyleEntry getStyle() {
        return style;
    }

    public void setStyle(StyleEntry style) {
        this.style = style;
    }

    public PurposeEntry getPurpose() {
        return purpose;
    }

    public void setPurpose(PurposeEntry purpose) {
        this.purpose = purpose;
    }

    public InfoEntity getInfo() {
        return info;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }
}
