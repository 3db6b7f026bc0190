package com.sylevo.student.mobileapi.beans;

/**
 * The red packet page of a paid order, for sharing.
 */
public class OrderRedPacketBeans extends BaseBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
