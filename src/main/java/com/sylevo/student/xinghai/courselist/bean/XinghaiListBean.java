package com.sylevo.student.xinghai.courselist.bean;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

/**
 * One page of Xinghai contest rooms, of totalCount.
 */
public class XinghaiListBean extends BaseBean {
    private int totalCount;
    private List<XinghaiInnerBean> xinghaiRoomList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<XinghaiInnerBean> getXinghaiRoomList() {
        return xinghaiRoomList;
    }

    /**
     * One room. roomState: 1 waiting for the test, 2 testing, 3 not started, 4 getting ready,
     * 5 contest on, 6 over; startTime is "yyyy-MM-dd HH:mm"; imgList holds the students'
     * pictures, comma separated.
     */
    public static class XinghaiInnerBean extends BaseBean {
        private String id;
        private String cid;
        private String roomName;
        private int roomState;
        private String startTime;
        private String imgList;

        public String getId() {
            return id;
        }

        public String getCid() {
            return cid;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getRoomState() {
            return roomState;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getImgList() {
            return imgList;
        }
    }
}
