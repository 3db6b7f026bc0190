package com.sylevo.student.mobileapi.beans;

/**
 * Reply to redeeming an exchange code: the value of the coupon it gave.
 */
public class ExchangeBean extends BaseBean {
    private String couponMoney;

    public String getCouponMoney() {
        return couponMoney;
    }
}
