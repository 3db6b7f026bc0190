package com.sylevo.student.mobileapi.beans;

/**
 * Reply to confirming an order that needs no payment: the order made.
 */
public class OrderWithoutPayBean extends BaseBean {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
