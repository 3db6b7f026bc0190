/*
 * Holds one page of an order listing: paging totals and shared values at the top level, plus a
 * list of the nested OrderListEntity, one per order. Every field is a String with a getter and
 * setter that only read or assign, so counts and page numbers arrive as text and must be parsed by
 * callers. Inside this file the name OrderListEntity means the nested class, which shadows the
 * package-level class of the same name used by OrderInforBean. The two types share nothing and
 * cannot be swapped.
 */
package com.sylevo.student.mobileapi.orderbeans;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

public class OrderListBean extends BaseBean {
    /**
     * totalCount and totalPage are text, and no relation between them or with the list's size is
     * checked. For example, an empty orderList with totalCount "5" is accepted as is.
     */
    private String totalCount;
    private String courseTime;
    /**
     * file_prefix is stored as given, and no other field in this class is built from it.
     */
    private String file_prefix;
    private String totalPage;
    private String courseName;
    /**
     * The element type is the nested OrderListBean.OrderListEntity. If that nested class were
     * renamed or removed, this name would resolve to the top-level OrderListEntity in the package,
     * possibly still compiling but with a different element type.
     */
    private List<OrderListEntity> orderList;

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public void setFile_prefix(String file_prefix) {
        this.file_prefix = file_prefix;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * The caller's list reference is stored without copying, and null is accepted.
     */
    public void setOrderList(List<OrderListEntity> orderList) {
        this.orderList = orderList;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public String getFile_prefix() {
        return file_prefix;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<OrderListEntity> getOrderList() {
        return orderList;
    }

    /**
     * This static nested class holds the per-order fields. Unlike
     * OrderInforBean.OrderMessageEntity, it has allPrice and lacks courseName, orderDetailSize and
     * the two IM id fields. It does not extend BaseBean, though the outer class does.
     */
    public static class OrderListEntity {
        private String payPrice;
        private String teacherHeadProject;
        private String id;
        private String couponId;
        private String couponPrice;
        private String payTime;
        private String cancelNum;
        private String price;
        private String orderId;
        private String createTime;
        private String isComment;
        private String cancelPrice;
        private String teacherName;
        private String teacherId;
        private String orderStatus;
        private String payStatus;
        private String createTimeStr;
        private String payType;
        private String courseNum;
        private String userName;
        private String teacherUserName;

        /**
         * allPrice is used here although its field is declared further down. Java resolves fields
         * regardless of declaration order, so moving the declaration changes nothing.
         */
        public String getAllPrice() {
            return allPrice;
        }

        public void setAllPrice(String allPrice) {
            this.allPrice = allPrice;
        }

        public String getTeacherUserName() {
            return teacherUserName;
        }

        public void setTeacherUserName(String teacherUserName) {
            this.teacherUserName = teacherUserName;
        }

        /**
         * allPrice sits beside price, payPrice, couponPrice and cancelPrice but is set on its own.
         * Nothing computes it from them, so the values can disagree.
         */
        private String allPrice;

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

        /**
         * Prices are stored exactly as the given text, so "10" and "10.00" stay distinct strings.
         */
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

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        /**
         * Each getter returns the stored String, or null if its setter never ran; there are no
         * defaults.
         */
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

        public String getCreateTimeStr() {
            return createTimeStr;
        }
    }
}
