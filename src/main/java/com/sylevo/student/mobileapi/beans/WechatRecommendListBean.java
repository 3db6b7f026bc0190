/*
 * Holds one page of recommendation entries, with totalPage and totalCount as ints and the entries
 * in list. Each entry is a flat Serializable record in which every field is a String, prices and
 * counts included. Only some entry fields have setters. The rest are written only by code outside
 * this class that sets private fields directly, such as a JSON parser, and they stay null
 * otherwise.
 */
package com.sylevo.student.mobileapi.beans;

import java.io.Serializable;
import java.util.List;

public class WechatRecommendListBean extends BaseBean {

    /**
     * Primitive counters read 0 when never set, so an unset total and an empty result look the
     * same.
     */
    private int totalPage;
    private int totalCount;
    /**
     * May be null until set; the getter and setter share the same list reference, with no copy.
     */
    private List<WechatRecommendBean> list;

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

    public List<WechatRecommendBean> getList() {
        return list;
    }

    public void setList(List<WechatRecommendBean> list) {
        this.list = list;
    }

    /**
     * Serializable, so an entry can be written with Java serialization; all of its fields are
     * Strings, which are themselves serializable.
     */
    public static class WechatRecommendBean implements Serializable {
        private String listImgUrl;
        private String subTitle;
        private String chargeType;
        /**
         * price is text, so any sum or comparison needs parsing by the caller.
         */
        private String price;
        private String classType;
        private String newClassType;
        private String teacherName;
        private String liveState;
        /**
         * subscribeCount and dingYueCount are separate fields filled from separate keys; this
         * class does not relate them.
         */
        private String subscribeCount;
        private String mainTitle;
        private String classCount;
        private String classDetailUrl;
        private String dingYueCount;
        private String startTime;
        private String id;
        private String createTime;
        private String materialType;
        private String liveSellingMode;
        private String backButton;

        public String getListImgUrl() {
            return listImgUrl;
        }

        public void setListImgUrl(String listImgUrl) {
            this.listImgUrl = listImgUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * From here on several fields, such as classCount, materialType and chargeType, have a
         * getter but no setter.
         */
        public String getClassCount() {
            return classCount;
        }

        public String getMaterialType() {
            return materialType;
        }

        public String getChargeType() {
            return chargeType;
        }

        public void setSubscribeCount(String subscribeCount) {
            this.subscribeCount = subscribeCount;
        }

        public String getSubscribeCount() {
            return subscribeCount;
        }

        public String getClassType() {
            return classType;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public String getClassDetailUrl() {
            return classDetailUrl;
        }

        public void setClassDetailUrl(String classDetailUrl) {
            this.classDetailUrl = classDetailUrl;
        }

        public String getNewClassType() {
            return newClassType;
        }

        public String getDingYueCount() {
            return dingYueCount;
        }

        public String getLiveState() {
            return liveState;
        }

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getLiveSellingMode() {
            return liveSellingMode;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getStartTime() {
            return startTime;
        }

        /**
         * backButton, like the other getter-only fields, returns null unless something outside
         * this class has assigned it.
         */
        public String getBackButton() {
            return backButton;
        }
    }


}
