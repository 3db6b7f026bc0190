/*
 * Holds one page of the live series list: page and item totals plus the entries, each an
 * OnLiveBean of display fields. The fragment uses getTotalPage as its load-more bound and treats a
 * null or empty getLiveSeriesList as no data, which shows the empty label on page 1 and changes
 * nothing on later pages.
 */
package com.sylevo.student.school.onlive.beans;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

public class OnLiveListBean extends BaseBean{

    private int totalCount;
    /**
     * Upper bound for the fragment's currentPage; the fragment reads it only from replies that
     * carry entries.
     */
    private int totalPage;
    /**
     * May be null; the fragment checks for null and for size 0 before using it.
     */
    private List<OnLiveBean> liveSeriesList;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<OnLiveBean> getLiveSeriesList() {
        return liveSeriesList;
    }

    public void setLiveSeriesList(List<OnLiveBean> liveSeriesList) {
        this.liveSeriesList = liveSeriesList;
    }

    /**
     * One series entry. The list item reads its titles, image URL, price, teacher, subscriber
     * count, create time, state and id.
     */
    public static class OnLiveBean {

        private String createTime;
        /**
         * Shown as text followed by a subscriber suffix in the list item.
         */
        private String dingYueCount;
        /**
         * Converted to a decimal string to open the detail screen.
         */
        private int id;
        /**
         * Loaded with Glide; a placeholder drawable is shown while loading and on error.
         */
        private String listImgUrl;
        private int liveNumber;
        /**
         * Shown after a yuan sign when liveSellingMode is 1.
         */
        private String livePrice;
        /**
         * The list maps values 1 to 5 to status labels by comparing their decimal text.
         */
        private int liveState;
        private String mainTitle;
        private String teacherName;
        private String subscribeCount;
        private int liveType;
        private int liveSellingMode;
        private String subTitle;
        private String backButton;
        private String startTime;

        public String getListImgUrl() {
            return listImgUrl;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }
        public int getLiveType() {
            return liveType;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public String getSubscribeCount() {
            return subscribeCount;
        }

        public void setSubscribeCount(String subscribeCount) {
            this.subscribeCount = subscribeCount;
        }

        public int getLiveNumber() {
            return liveNumber;
        }

        public void setLiveNumber(int liveNumber) {
            this.liveNumber = liveNumber;
        }

        public String getLivePrice() {
            return livePrice;
        }

        public void setLivePrice(String livePrice) {
            this.livePrice = livePrice;
        }

        public int getLiveState() {
            return liveState;
        }

        public void setLiveState(int liveState) {
            this.liveState = liveState;
        }

        public int getId() {
            return id;
        }

        public String getDingYueCount() {
            return dingYueCount;
        }

        public int getLiveSellingMode() {
            return liveSellingMode;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getBackButton() {
            return backButton;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
