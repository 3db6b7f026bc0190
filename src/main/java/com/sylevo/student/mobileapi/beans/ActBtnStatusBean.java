/*
 * Holds a button's label text and an integer course state; Gson fills statusContent from the JSON
 * key "text" rather than from the field name, while state is matched by its own name.
 */
package com.sylevo.student.mobileapi.beans;

import com.google.gson.annotations.SerializedName;

public class ActBtnStatusBean extends BaseBean {
    /**
     * 按钮文案
     */
    @SerializedName("text")
    private String statusContent;
    /**
     * 课程状态
     */
    private int state;

    public String getStatusContent() {
        return statusContent;
    }

    public void setStatusContent(String statusContent) {
        this.statusContent = statusContent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
