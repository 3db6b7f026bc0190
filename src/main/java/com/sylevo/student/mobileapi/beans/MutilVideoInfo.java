package com.sylevo.student.mobileapi.beans;

/**
 * State of a small-group video lesson: orderStatus 1 not started yet, 2 in progress, 3 finished;
 * leftTime is the lesson's time left, handed to the video room.
 */
public class MutilVideoInfo extends BaseBean {
    private int orderStatus;
    private long leftTime;

    public int getOrderStatus() {
        return orderStatus;
    }

    public long getLeftTime() {
        return leftTime;
    }
}
