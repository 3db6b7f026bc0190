/*
 * Holds a single cardInfo string, which reads null until it is set.
 */
package com.sylevo.student.mobileapi.beans;

public class UserCardInfo extends BaseBean {

    private String cardInfo;

    public String getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }
}
