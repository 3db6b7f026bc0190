/*
 * Holds one image value returned when a first course is received, on top of BaseBean's fields.
 */
package com.sylevo.student.mobileapi.beans;

public class ReceiveFirstCourseBean extends BaseBean {

    private String ewmImage;         //公众号

    public String getEwmImage() {
        return ewmImage;
    }

    public void setEwmImage(String ewmImage) {
        this.ewmImage = ewmImage;
    }
}
