/*
 * Holds one page of coupons: two integer totals and a list of DcEntity records. The outer fields
 * have getters only, so they are set by Gson through reflection or stay at 0 and null. Each
 * DcEntity combines data fields, mostly strings, with two booleans, isSelected and isUseable, that
 * have setters so the app can mark which coupon is chosen and which can be used. Several entity
 * fields, such as id, startTime and className, can only be read.
 */
package com.sylevo.student.mobileapi.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券列表
 */
public class DcBean extends BaseBean {

    /**
     * No setter exists for either total; each stays 0 when its key is missing.
     */
    private int totalCount;
    private int totalNum;
    /**
     * Null rather than empty when the JSON has no couponList key.
     */
    private List<DcEntity> couponList;

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public List<DcEntity> getCouponList() {
        return couponList;
    }

    /**
     * Static and Serializable, so Gson can build list elements without an outer instance and Java
     * serialization can write them along with the outer bean.
     */
    public static class DcEntity implements Serializable {

        private String name;
        private String suffix;
        /**
         * Both flags start false. Gson builds the entity through its no-argument constructor, so
         * the flags stay false unless the JSON sets them.
         */
        private boolean isSelected = false;
        private boolean isUseable = false;
        /**
         * Read through getCpId and has no setter, so its value comes only from the JSON key
         * "couponId".
         */
        private String couponId;
        private String limitPrice;
        private String limitPhone;
        private String price;
        private String couponType;
        private String limitDate;
        private String userName;
        private String status;
        private String freeClass;
        private String courseType;
        private String limitTime;
        private String createTime;
        private String liveName;
        private String id;
        private String startTime;
        private String className;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSuffix() {
            return suffix;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public boolean isUseable() {
            return isUseable;
        }

        public void setIsUseable(boolean isUseable) {
            this.isUseable = isUseable;
        }

        public void setLimitPrice(String limitPrice) {
            this.limitPrice = limitPrice;
        }

        public void setLimitPhone(String limitPhone) {
            this.limitPhone = limitPhone;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public void setLimitDate(String limitDate) {
            this.limitDate = limitDate;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLimitPrice() {
            return limitPrice;
        }

        public String getLimitPhone() {
            return this.limitPhone;
        }

        /**
         * The getter's name differs from the field's, which does not affect Gson because Gson
         * reads and writes fields directly.
         */
        public String getCpId() {
            return couponId;
        }

        public String getPrice() {
            return price;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getLimitDate() {
            return limitDate;
        }

        public String getUserName() {
            return userName;
        }

        public String getStatus() {
            return status;
        }

        public String getFreeClass() {
            return freeClass;
        }

        public void setFreeClass(String freeClass) {
            this.freeClass = freeClass;
        }

        public String getCourseType() {
            return this.courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLiveName() {
            return this.liveName;
        }

        /**
         * startTime, limitTime, className, id and liveName have getters only and are set solely by
         * deserialization.
         */
        public String getStartTime() {
            return startTime;
        }

        public String getLimitTime() {
            return limitTime;
        }

        public String getClassName() {
            return className;
        }

        public String getId() {
            return id;
        }
    }
}
