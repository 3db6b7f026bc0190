/*
 * Holds the data for one order's detail: top-level flags and ids, one nested OrderMessageEntity
 * with the order's own fields, and a list of the package-level OrderListEntity date groups. Every
 * value is a String, and each getter or setter only reads or assigns a field. Nothing parses,
 * validates or sets defaults, so any field stays null until its setter runs. The nested entity and
 * the list are kept as plain references, so code that fills the bean and code that reads it share
 * the same objects.
 */
package com.sylevo.student.mobileapi.orderbeans;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

/**
 * No constructor is declared, so the bean is built through the default one and then filled field
 * by field.
 */
public class OrderInforBean extends BaseBean {
    /**
     * show_button, isShare and isExpired are flag-like values kept as text rather than booleans,
     * so callers must compare the strings themselves, and null means the setter never ran.
     */
    private String show_button;
    private String isShare;
    private String url;
    private String isExpired;
    private String redPacketId;
    /**
     * systemDate is stored as text with no format enforced; comparing it with the dates in
     * orderMessage, such as createTime or payTime, is left to callers.
     */
    private String systemDate;
    private String studentImId;
    /**
     * orderMessage and orderList are independent: setting one never fills or checks the other.
     */
    private OrderMessageEntity orderMessage;
    private String teacherImId;
    /**
     * The simple name OrderListEntity here resolves to the top-level class in this package, which
     * holds courseDate and courseList. It does not resolve to OrderListBean.OrderListEntity,
     * because that nested type is neither imported nor in scope in this file.
     */
    private List<OrderListEntity> orderList;

    /**
     * The accessor keeps the field's underscore spelling, getShow_button rather than
     * getShowButton, as does file_prefix in OrderListBean.
     */
    public String getShow_button() {
        return show_button;
    }

    public void setShow_button(String show_button) {
        this.show_button = show_button;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    /**
     * The setters for the remaining fields come before their getters; declaration order has no
     * effect in Java.
     */
    public void setSystemDate(String systemDate) {
        this.systemDate = systemDate;
    }

    public void setStudentImId(String studentImId) {
        this.studentImId = studentImId;
    }

    public void setOrderMessage(OrderMessageEntity orderMessage) {
        this.orderMessage = orderMessage;
    }

    public void setTeacherImId(String teacherImId) {
        this.teacherImId = teacherImId;
    }

    /**
     * The list reference is stored as passed, not copied, so later changes the caller makes to
     * that list show through getOrderList. A null list is accepted.
     */
    public void setOrderList(List<OrderListEntity> orderList) {
        this.orderList = orderList;
    }

    public String getSystemDate() {
        return systemDate;
    }

    public String getStudentImId() {
        return studentImId;
    }

    public OrderMessageEntity getOrderMessage() {
        return orderMessage;
    }

    public String getTeacherImId() {
        return teacherImId;
    }

    public List<OrderListEntity> getOrderList() {
        return orderList;
    }

    /**
     * As a static nested class it holds no reference to an enclosing OrderInforBean and can be
     * created on its own. Its fields match OrderListBean.OrderListEntity except that it adds
     * courseName, orderDetailSize, teacherImId and studentImId and lacks allPrice, so code copying
     * between the two must handle those fields by hand.
     */
    public static class OrderMessageEntity {
        private String id;
        private String orderId;
        private String couponId;
        /**
         * couponPrice, cancelPrice, price and payPrice are all Strings, so no arithmetic or
         * rounding happens here. A caller relating them must parse each one and decide what an
         * empty or null value means.
         */
        private String couponPrice;
        /**
         * createTime and createTimeStr are separate fields; neither setter derives or updates the
         * other.
         */
        private String createTime;
        private String cancelPrice;
        private String payTime;
        private String orderDetailSize;
        private String payStatus;
        private String teacherHeadProject;
        private String userName;
        private String price;
        private String cancelNum;
        private String courseNum;
        private String orderStatus;
        private String createTimeStr;
        private String isComment;
        private String teacherName;
        /**
         * studentImId and teacherImId also exist on the outer bean. The two copies are separate
         * fields, and nothing keeps them in step.
         */
        private String studentImId;
        private String teacherId;
        private String payPrice;
        private String teacherUserName;
        private String teacherImId;
        private String payType;
        private String courseName;

        /**
         * Each setter only assigns, with no null or format check.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setCourseNum(String courseNum) {
            this.courseNum = courseNum;
        }

        public void setCancelNum(String cancelNum) {
            this.cancelNum = cancelNum;
        }

        public void setCancelPrice(String cancelPrice) {
            this.cancelPrice = cancelPrice;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTeacherHeadProject(String teacherHeadProject) {
            this.teacherHeadProject = teacherHeadProject;
        }

        public void setIsComment(String isComment) {
            this.isComment = isComment;
        }

        public void setTeacherUserName(String teacherUserName) {
            this.teacherUserName = teacherUserName;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setOrderDetailSize(String orderDetailSize) {
            this.orderDetailSize = orderDetailSize;
        }

        public void setTeacherImId(String teacherImId) {
            this.teacherImId = teacherImId;
        }

        public void setStudentImId(String studentImId) {
            this.studentImId = studentImId;
        }

        public String getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPrice() {
            return price;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public String getPayType() {
            return payType;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getCourseNum() {
            return courseNum;
        }

        public String getCancelNum() {
            return cancelNum;
        }

        public String getCancelPrice() {
            return cancelPrice;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherHeadProject() {
            return teacherHeadProject;
        }

        public String getIsComment() {
            return isComment;
        }

        public String getTeacherUserName() {
            return teacherUserName;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getOrderDetailSize() {
            return orderDetailSize;
        }

        public String getTeacherImId() {
            return teacherImId;
        }

        public String getStudentImId() {
            return studentImId;
        }
    }
}
