/*
 * Plain data object that Gson fills from the keys time, select, rentShortTime, rentShortList,
 * rentLongTime and rentLongList. It can also be built directly from a time string and a selection
 * flag. It does not extend BaseEntry, so unlike the other entries it gets no Serializable marker
 * from there.
 */
package com.sylevo.student.mobileapi.indexentrys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * desc   : 租赁时间
 */
public class RentTimeEntry {

    /**
     * 租赁时间
     */
    @Expose
    @SerializedName("time")
    private String time;


    /**
     * A primitive, so a JSON object without the select key leaves it false.
     */
    @Expose
    @SerializedName("select")
    private boolean select;

    /**
     * （短租）租赁时间
     */
    @Expose
    @SerializedName("rentShortTime")
    private String rentShortTime;

    @Expose
    @SerializedName("rentShortList")
    private List<String> rentShortList;


    /**
     * （长租）租赁时间
     */
    @Expose
    @SerializedName("rentLongTime")
    private String rentLongTime;

    @Expose
    @SerializedName("rentLongList")
    private List<String> rentLongList;

    public List<String> getRentShortList() {
        return rentShortList;
    }

    public void setRentShortList(List<String> rentShortList) {
        this.rentShortList = rentShortList;
    }

    public String getRentShortTime() {
        return rentShortTime;
    }

    public void setRentShortTime(String rentShortTime) {
        this.rentShortTime = rentShortTime;
    }

    public List<String> getRentLongList() {
        return rentLongList;
    }

    public void setRentLongList(List<String> rentLongList) {
        this.rentLongList = rentLongList;
    }

    public String getRentLongTime() {
        return rentLongTime;
    }

    public void setRentLongTime(String rentLongTime) {
        this.rentLongTime = rentLongTime;
    }

    /**
     * Declaring the two-argument constructor removes Java's implicit default one, so this empty
     * constructor keeps a no-argument way to create instances, which Gson uses when it exists.
     */
    public RentTimeEntry() {
    }

    public RentTimeEntry(String time, boolean select) {
        this.time = time;
        this.select = select;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
