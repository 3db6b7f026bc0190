/*
 * Read-only data holder for one page of card usage records. It pairs a total from the response
 * with a list of records, each carrying card name, course count, order id, pay time and class type
 * as strings.
 */
package com.sylevo.student.coupon.bean;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

public class DisCouponDetailBean extends BaseBean {

    /**
     * The detail screen reads this total as the limit it compares its page number against before
     * it asks for another page.
     */
    private int totalNum;

    private List<DisCouponDetail> freeCardRecordList;

    public int getTotalNum() {
        return totalNum;
    }

    public List<DisCouponDetail> getFreeCardRecordList() {
        return freeCardRecordList;
    }

    public static class DisCouponDetail extends BaseBean{
        private String courseCount;
        private String cardName;
        private String orderId;
        private String payTime;
        private String classType;

        public String getCourseCount() {
            return courseCount;
        }

        public String getCardName() {
            return cardName;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getClassType() {
            return classType;
        }
    }
}
