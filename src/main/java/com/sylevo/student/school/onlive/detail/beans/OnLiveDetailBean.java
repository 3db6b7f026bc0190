/*
 * Holds a parsed live-series detail response: a purchase state string next to an OnLiveDetail.
 * OnLiveDetail carries the series titles, banner, price, share data and a list of OnLiveDetailList
 * entries, each with its own start and end times, stream pull addresses and counts. Every field is
 * private and starts as null, zero or false until code outside these classes fills it. All reads
 * go through getters, and setSee is the only mutator. OnLiveDetailList also carries a LiteOrm
 * primary-key annotation, so its entries can be stored as database rows keyed by detailId.
 */
package com.sylevo.student.school.onlive.detail.beans;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;
import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

/**
 * Adds only buyState and detail to what BaseBean declares.
 */
public class OnLiveDetailBean extends BaseBean {

    private String buyState;
    private OnLiveDetail detail;

    public String getBuyState() {
        return buyState;
    }

    public OnLiveDetail getDetail() {
        return detail;
    }

    public static class OnLiveDetail {

        private int liveNumber;
        private int liveType;
        private String mainTitle;
        private String subTitle;
        private String bannerImgUrl;
        private String livePrice;
        /**
         * Never initialised here, so getList returns null rather than an empty list when nothing
         * filled it, and callers must check before iterating.
         */
        private List<OnLiveDetailList> list;
        private String shareImgUrl;
        /**
         * Counts here and in OnLiveDetailList are kept as strings, so any arithmetic on them needs
         * parsing first.
         */
        private String shareCount;
        private String liveDetail;
        private String netEaseId;
        /**
         * Page the series is shared as; the live room shares it too.
         */
        private String shareUrl;
        private int liveSellingMode;
        private int nowLiveNumber;

        public String getLiveDetail() {
            return liveDetail;
        }

        public int getLiveSellingMode() {
            return liveSellingMode;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public int getNowLiveNumber() {
            return nowLiveNumber;
        }

        public String getBannerImgUrl() {
            return bannerImgUrl;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public List<OnLiveDetailList> getList() {
            return list;
        }

        public int getLiveNumber() {
            return liveNumber;
        }

        public int getLiveType() {
            return liveType;
        }

        public String getLivePrice() {
            return livePrice;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public String getShareCount() {
            return shareCount;
        }

        public String getNetEaseId() {
            return netEaseId;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }

    public static class OnLiveDetailList {
        private String listImgUrl;
        private int liveClassState;
        private String liveEndTime;
        private String mainTitle;
        private String subTitle;
        private String chatRoomId;
        private String liveRoomId;
        /**
         * With BY_MYSELF, LiteOrm takes the key from this field as it is set rather than
         * generating one. Each entry must therefore carry its own detailId before it is saved, and
         * two entries with the same detailId share one row.
         */
        @PrimaryKey(AssignType.BY_MYSELF)
        private String detailId;

        private String liveStartTime;
        private String dingYueCount;
        private String faYanCount;
        private String fenXiangCount;
        private String hlsPullUrl;
        private String rtmpPullUrl;
        private String httpPullUrl;
        private String guanKanCount;
        /**
         * The only field with a setter, so it is the one value that can change after parsing; it
         * starts as false.
         */
        private boolean isSee;

        /**
         * Unlike isSee, this flag is a String, so callers compare its text rather than test a
         * boolean.
         */
        private String isAudition;

        public String getListImgUrl() {
            return listImgUrl;
        }

        public int getLiveClassState() {
            return liveClassState;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getLiveEndTime() {
            return liveEndTime;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getChatRoomId() {
            return chatRoomId;
        }

        public String getLiveRoomId() {
            return liveRoomId;
        }

        public String getDetailId() {
            return detailId;
        }

        public String getLiveStartTime() {
            return liveStartTime;
        }

        public String getDingYueCount() {
            return dingYueCount;
        }

        public String getFaYanCount() {
            return faYanCount;
        }

        public String getFenXiangCount() {
            return fenXiangCount;
        }

        public String getHlsPullUrl() {
            return hlsPullUrl;
        }

        public String getRtmpPullUrl() {
            return rtmpPullUrl;
        }

        public String getHttpPullUrl() {
            return httpPullUrl;
        }

        public String getGuanKanCount() {
            return guanKanCount;
        }

        public void setSee(boolean see) {
            isSee = see;
        }

        public boolean isSee() {
            return isSee;
        }

        public String getIsAudition() {
            return isAudition;
        }
    }
}
