package com.sylevo.student.mobileapi.beans;

/**
 * One row of the lesson time sort pop-up: its text and whether it is the chosen one.
 */
public class CourseTimeBean extends BaseBean {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
