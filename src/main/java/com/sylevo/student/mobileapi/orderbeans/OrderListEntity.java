/*
 * Groups courses under one date: courseDate as text and courseList as a list of CourseListEntity,
 * both set and read through plain accessors without checks. OrderInforBean's orderList holds
 * elements of this type.
 */
package com.sylevo.student.mobileapi.orderbeans;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

public class OrderListEntity  extends BaseBean{
    private String courseDate;
    private List<CourseListEntity> courseList;

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    /**
     * The list is stored without copying, and null is accepted.
     */
    public void setCourseList(List<CourseListEntity> courseList) {
        this.courseList = courseList;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public List<CourseListEntity> getCourseList() {
        return courseList;
    }

    /**
     * A fixed serialization id; changing it makes forms serialized with the old value fail to
     * load.
     */
    private static final long serialVersionUID = 3087692303377083700L;
}
