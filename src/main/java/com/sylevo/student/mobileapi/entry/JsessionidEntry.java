/*
 * Gson-mapped holder for one session id string read from the JSON key jsessionid, with a plain
 * getter and setter.
 */
package com.sylevo.student.mobileapi.entry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JsessionidEntry extends BaseEntry {

    @Expose
    @SerializedName("jsessionid")
    private String jsessionid;

    public String getJsessionid() {
        return jsessionid;
    }

    public void setJsessionid(String jsessionid) {
        this.jsessionid = jsessionid;
    }
}
