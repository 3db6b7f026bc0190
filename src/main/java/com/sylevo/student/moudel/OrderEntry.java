/*
 * Plain holder pairing a commodity name with an integer order type, with a no-argument
 * constructor, an all-fields constructor, and getters and setters.
 */
package com.sylevo.student.moudel;

public class OrderEntry {

    private String commodityName;
    /**
     * Any int is accepted; no range is enforced here.
     */
    private int orderType;

    public OrderEntry() {
    }

    public OrderEntry(String commodityName,int orderType){
        this.commodityName=commodityName;
        this.orderType=orderType;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
