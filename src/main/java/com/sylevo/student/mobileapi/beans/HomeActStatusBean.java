package com.sylevo.student.mobileapi.beans;

import java.util.List;

/**
 * The campaigns shown on the home page; the home page uses the first one.
 */
public class HomeActStatusBean extends BaseBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One campaign: status "1" shows its entry, imageUrl is the entry's picture and activityUrl
     * the page it opens.
     */
    public static class ListBean extends BaseBean {
        private String activityId;
        private String status;
        private String imageUrl;
        private String activityUrl;

        public String getActivityId() {
            return activityId;
        }

        public String getStatus() {
            return status;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getActivityUrl() {
            return activityUrl;
        }
    }
}
