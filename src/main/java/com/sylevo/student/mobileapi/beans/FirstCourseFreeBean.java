/*
 * Holds first-free-course information: a state string, a wxNumber string, and new-user and open
 * flags. The boolean getters are named isIsNewUser and isIsOpen, following the field names, and
 * the fields change only through their setters or deserialization.
 */
package com.sylevo.student.mobileapi.beans;

/**
 * 首次免费信息实体类
 */
public class FirstCourseFreeBean extends BaseBean {

    private String firstClassState;
    private String wxNumber;
    private boolean isNewUser;
    private boolean isOpen;

    public String getFirstClassState() {
        return firstClassState;
    }

    public void setFirstClassState(String firstClassState) {
        this.firstClassState = firstClassState;
    }

    public String getWxNumber() {
        return wxNumber;
    }

    public void setWxNumber(String wxNumber) {
        this.wxNumber = wxNumber;
    }

    public boolean isIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public boolean isIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
