/*
 * Pairs a date string and a CourseListEntity with an int isObject flag, forming one entry of a
 * course table.
 */
package com.sylevo.student.mobileapi.orderbeans;

/**
 * 表格头部数据类
 */
public class FormCourseData {
   //头部标题栏 用于用户是否被选中标题栏
    private int isObject;
    //时间
    private String courseDate;
    //课程信息
    private CourseListEntity courseList;



    public FormCourseData(String courseDate, CourseListEntity courseList, int isObject) {
        this.courseDate = courseDate;
        // Stores the given entity by reference, so selection changes made on that CourseListEntity
        // are visible through getCourseList.
        this.courseList =courseList;
        this.isObject=isObject;
    }

   //设置是否被选中
    public void setIsObject(int isObject) {
        this.isObject = isObject;
    }
    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public void setCourseList(CourseListEntity courseList) {
        this.courseList = courseList;
    }

    public int getIsObject() {
        return isObject;
    }
    public String getCourseDate() {
        return courseDate;
    }

    public CourseListEntity getCourseList() {
        return courseList;
    }
}
