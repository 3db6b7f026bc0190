package com.sylevo.student.mobileapi.beans;

/**
 * Reply to booking lessons with a card: status "1" paid with the free trial card, "2" with a
 * lesson package; totalNum is the number of lessons used.
 */
public class CardBuyCourseBean extends BaseBean {
    private String status;
    private String totalNum;

    public String getStatus() {
        return status;
    }

    public String getTotalNum() {
        return totalNum;
    }
}
