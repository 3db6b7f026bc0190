/*
 * Row model for a selectable course list. The constructor fills eight descriptive strings, and the
 * selection flag and the extra ids are set afterwards through setters. All course values are
 * strings, so no date or price formatting happens here.
 */
package com.sylevo.student.mobileapi.orderbeans;

import com.sylevo.student.mobileapi.beans.BaseBean;

/**
 * 课程列表选择实体类
 */
public class CourseListEntity extends BaseBean{
    /**
     * An explicit serialVersionUID keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 2924303502229741562L;
    //课程名
    private String courseName;
    //开始
    private String startTime;
    //创建时间
    private String createTime;
    //课程价格
    private String coursePrice;
    //课程状态
    private String courseStatus;
    //课程星期
    private String courseWeek;
    //课程日期
    private String courseDate;
    //结束时间
    private String endTime;
    //是否被选中
    private boolean isSelect = false;
    // 课程详情(用于详情弹框)
    private String orderDetailId;
    //当前体验课id
    private String perId;
    //(用于满意度选中)
    private String isComment;
    //(用于还课时选中)
    private String tcpId;


    /**
     * Fills only the eight descriptive fields: orderDetailId, perId, isComment and tcpId start as
     * null, and isSelect starts as false, until they are set. Argument order matters because all
     * eight are Strings, so swapping startTime and endTime still compiles.
     */
    public CourseListEntity(String courseName, String startTime, String createTime, String coursePrice,
                            String courseStatus, String courseWeek, String courseDate, String endTime) {
        this.courseName = courseName;
        this.startTime = startTime;
        this.createTime = createTime;
        this.coursePrice = coursePrice;
        this.courseStatus = courseStatus;
        this.courseWeek = courseWeek;
        this.courseDate = courseDate;
        this.endTime = endTime;
    }
    public void setTcpId(String tcpId) {
        this.tcpId = tcpId;
    }
    public String getTcpId() {
        return tcpId;
    }
    /**
     * The getter is named isSelect rather than getIsSelect, matching the boolean field of the same
     * name.
     */
    public boolean isSelect() {
        return isSelect;
    }
    /**
     * setIsSelect and setSelect below write the same field, so either one toggles the row's
     * selected state.
     */
    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    /**
     * orderDetailId is not set by the constructor and stays null until setOrderDetailId is called.
     */
    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public void setCourseWeek(String courseWeek) {
        this.courseWeek = courseWeek;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public String getCourseWeek() {
        return courseWeek;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    /**
     * Has the same effect as setIsSelect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPerId() {
        return perId;
    }
}
