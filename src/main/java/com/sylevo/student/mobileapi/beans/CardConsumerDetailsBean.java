package com.sylevo.student.mobileapi.beans;

import java.util.List;

/**
 * One page of a lesson card's use records; totalNum is the number of pages.
 */
public class CardConsumerDetailsBean extends BaseBean {
    private int totalNum;
    private List<VipCardRecordListBean> vipCardRecordList;

    public int getTotalNum() {
        return totalNum;
    }

    public List<VipCardRecordListBean> getVipCardRecordList() {
        return vipCardRecordList;
    }

    /**
     * One use of the card: when, with which teacher, how many lessons and the card type.
     */
    public static class VipCardRecordListBean extends BaseBean {
        private String payTime;
        private String teacherName;
        private String courseCount;
        private String type;

        public String getPayTime() {
            return payTime;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getCourseCount() {
            return courseCount;
        }

        public String getType() {
            return type;
        }
    }
}
