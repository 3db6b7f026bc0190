/*
 * Holds the head portrait value returned after a picture change, on top of BaseBean's fields.
 */
package com.sylevo.student.mobileapi.beans;

public class ModifyPicBean extends BaseBean{

    private String headPortrait;

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }
}
