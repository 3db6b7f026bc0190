package com.sylevo.student.mobileapi.beans;

import java.util.List;

/**
 * One page of the WeChat micro-courses, with the page a course opens in (wkJumpUrl).
 */
public class WechatCourseListBean extends BaseBean {
    private int totalPage;
    private String wkJumpUrl;
    private List<WxClassListBean> wxClassList;

    public int getTotalPage() {
        return totalPage;
    }

    public String getWkJumpUrl() {
        return wkJumpUrl;
    }

    public List<WxClassListBean> getWxClassList() {
        return wxClassList;
    }

    /**
     * One micro-course. classStatus "1" coming, "2" live, "3" finished.
     */
    public static class WxClassListBean extends BaseBean {
        private String classId;
        private String mainTitle;
        private String nickName;
        private String coverImgUrl;
        private String startDate;
        private String week;
        private String startTime;
        private String classStatus;

        public String getClassId() {
            return classId;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getWeek() {
            return week;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getClassStatus() {
            return classStatus;
        }
    }
}
