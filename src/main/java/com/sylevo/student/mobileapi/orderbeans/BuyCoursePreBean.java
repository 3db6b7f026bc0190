/*
 * Holds a course-purchase preview. It keeps the total price and course count as text, the list of
 * OrderListEntity courses, and an EnDcEntity that wraps dcCount with a list of DcEntity records.
 * Each DcEntity record carries an id, limit date, price, status, couponType, limit phone, user
 * name and limit price. The class only stores and returns values; nothing here computes the total
 * or checks that counts match list sizes.
 */
package com.sylevo.student.mobileapi.orderbeans;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 购买课程预览响应类
 */
public class BuyCoursePreBean extends BaseBean {
    /**
     * A fixed serialVersionUID keeps the serialized form readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1567546112633283444L;
    private EnDcEntity enDc;

    /**
     * The price is kept as a String, so any arithmetic needs parsing first; DcEntity prices, by
     * contrast, are ints.
     */
    private String courseTotalPrice;

    private String courseCount;

    /**
     * A list that was never set stays null rather than empty, so check for null before iterating.
     */
    private List<OrderListEntity> courses;

    public void setEnDc(EnDcEntity enDc) {
        this.enDc = enDc;
    }

    public void setCourseTotalPrice(String courseTotalPrice) {
        this.courseTotalPrice = courseTotalPrice;
    }

    public void setCourseCount(String courseCount) {
        this.courseCount = courseCount;
    }

    public void setCourses(List<OrderListEntity> courses) {
        this.courses = courses;
    }

    public EnDcEntity getEnDc() {
        return enDc;
    }

    public String getCourseTotalPrice() {
        return courseTotalPrice;
    }

    public String getCourseCount() {
        return courseCount;
    }

    public List<OrderListEntity> getCourses() {
        return courses;
    }

    /**
     * Declared Serializable together with DcEntity, so these nested records can be serialized
     * along with whatever holds them.
     */
    public static class EnDcEntity implements Serializable {
        private static final long serialVersionUID = -8098518130775329499L;
        /**
         * dcCount is a separate int that nothing ties to dc.size(); a count of 3 with a list of 2
         * entries is stored exactly as given.
         */
        private int dcCount;

        private List<DcEntity> dc;

        public void setDcCount(int dcCount) {
            this.dcCount = dcCount;
        }

        public void setDc(List<DcEntity> dc) {
            this.dc = dc;
        }

        public int getDcCount() {
            return dcCount;
        }

        public List<DcEntity> getDc() {
            return dc;
        }

        public static class DcEntity implements Serializable {
            private static final long serialVersionUID = 8416731199387495450L;
            private int cpId;

            private String limitDate;

            private int price;

            private int status;

            private int couponType;

            private String limitPhone;

            private String userName;

            /**
             * An int like price, while limitDate and limitPhone stay strings with no parsing here.
             */
            private int limitPrice;

            public void setCpId(int cpId) {
                this.cpId = cpId;
            }

            public void setLimitDate(String limitDate) {
                this.limitDate = limitDate;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setCouponType(int couponType) {
                this.couponType = couponType;
            }

            public void setLimitPhone(String limitPhone) {
                this.limitPhone = limitPhone;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setLimitPrice(int limitPrice) {
                this.limitPrice = limitPrice;
            }

            public int getCpId() {
                return cpId;
            }

            public String getLimitDate() {
                return limitDate;
            }

            public int getPrice() {
                return price;
            }

            public int getStatus() {
                return status;
            }

            public int getCouponType() {
                return couponType;
            }

            public String getLimitPhone() {
                return limitPhone;
            }

            public String getUserName() {
                return userName;
            }

            public int getLimitPrice() {
                return limitPrice;
            }
        }

    }
}
