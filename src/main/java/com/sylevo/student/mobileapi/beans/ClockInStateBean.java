/*
 * Describes a check-in state: a total, a check-in count, an int status and a list of check-in
 * records, each holding an image and a time string. The total and count are kept as strings
 * exactly as received, so callers must parse them before doing arithmetic.
 */
package com.sylevo.student.mobileapi.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 打卡
 */
public class ClockInStateBean extends BaseBean {

    private String totalNum;
    private String clockInCount;
    private int status;
    /**
     * Left null, not empty, when the source JSON has no clockInRecordList key.
     */
    private List<ClockInRecordListBean> clockInRecordList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getClockInCount() {
        return clockInCount;
    }

    public void setClockInCount(String clockInCount) {
        this.clockInCount = clockInCount;
    }

    public List<ClockInRecordListBean> getClockInRecordList() {
        return clockInRecordList;
    }

    public void setClockInRecordList(List<ClockInRecordListBean> clockInRecordList) {
        this.clockInRecordList = clockInRecordList;
    }

    /**
     * Implements Serializable itself because Java serialization of the outer bean also writes
     * every element of clockInRecordList.
     */
    public static class ClockInRecordListBean implements Serializable {

        private String clockInImage;
        private String clockInTimeStr;

        public String getClockInTimeStr() {
            return clockInTimeStr;
        }

        public void setClockInTimeStr(String clockInTimeStr) {
            this.clockInTimeStr = clockInTimeStr;
        }

        public String getClockInImage() {
            return clockInImage;
        }

        public void setClockInImage(String clockInImage) {
            this.clockInImage = clockInImage;
        }
    }
}
