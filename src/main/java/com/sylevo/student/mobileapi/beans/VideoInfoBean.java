/*
 * Maps a video-status response made of three int fields, a next order detail id kept as a String,
 * and one nested record with int ids, an int status and a creation time string. objectFromData
 * parses the whole response with a fresh Gson, and the nested class has its own parser for a lone
 * fragment. Because the counters are primitive ints, a key missing from the JSON reads as 0, which
 * cannot be told apart from a real 0.
 */
package com.sylevo.student.mobileapi.beans;

import com.google.gson.Gson;

public class VideoInfoBean extends BaseBean {

    private static final long serialVersionUID = -2861850276810869347L;
    private int nextStatus;
    private int leftTime;
    private int orderStatus;
    private PlVideoInfoEntity plVideoInfo;
    /**
     * Held as a String, unlike the int orderDetailId in PlVideoInfoEntity, so comparing the two
     * needs a conversion.
     */
    private String nextOrderDetailId;

    public String getNextOrderDetailId() {
        return nextOrderDetailId;
    }

    public void setNextOrderDetailId(String nextOrderDetailId) {
        this.nextOrderDetailId = nextOrderDetailId;
    }

    /**
     * Creates a new Gson on each call; malformed input throws JsonSyntaxException, and a null or
     * empty string returns null.
     */
    public static VideoInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, VideoInfoBean.class);
    }

    public void setNextStatus(int nextStatus) {
        this.nextStatus = nextStatus;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPlVideoInfo(PlVideoInfoEntity plVideoInfo) {
        this.plVideoInfo = plVideoInfo;
    }

    public int getNextStatus() {
        return nextStatus;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public PlVideoInfoEntity getPlVideoInfo() {
        return plVideoInfo;
    }

    /**
     * Nested record; getPlVideoInfo returns null when the payload has no plVideoInfo key.
     */
    public static class PlVideoInfoEntity {

        private int id;
        private int status;
        private String createTime;
        private int orderDetailId;
        private int plVideoInfoId;

        public static PlVideoInfoEntity objectFromData(String str) {

            return new Gson().fromJson(str, PlVideoInfoEntity.class);
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setOrderDetailId(int orderDetailId) {
            this.orderDetailId = orderDetailId;
        }

        public void setPlVideoInfoId(int plVideoInfoId) {
            this.plVideoInfoId = plVideoInfoId;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getOrderDetailId() {
            return orderDetailId;
        }

        public int getPlVideoInfoId() {
            return plVideoInfoId;
        }
    }

}
