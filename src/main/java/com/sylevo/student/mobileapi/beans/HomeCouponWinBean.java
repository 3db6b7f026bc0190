/*
 * Holds a list of coupons, each with a type, an amount and an end time, all kept as strings, on
 * top of the fields BaseBean carries. Entries can be built in one step with the three-argument
 * constructor or changed field by field with the setters.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.List;

public class HomeCouponWinBean extends BaseBean {

    private List<CouponListEntity> couponList;

    public static class CouponListEntity {

        /**
         * Sets all three fields at once, in the order type, amount, end time. The amount and the
         * time stay strings, so callers must do any parsing or formatting.
         */
        public CouponListEntity(String couponType, String couponMoney, String endTime) {
            this.couponType = couponType;
            this.couponMoney = couponMoney;
            this.endTime = endTime;
        }

        private String couponType;
        private String couponMoney;
        private String endTime;

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public void setCouponMoney(String couponMoney) {
            this.couponMoney = couponMoney;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    public void setCouponList(List<CouponListEntity> couponList) {
        this.couponList = couponList;
    }

    public List<CouponListEntity> getCouponList() {
        return couponList;
    }
}
