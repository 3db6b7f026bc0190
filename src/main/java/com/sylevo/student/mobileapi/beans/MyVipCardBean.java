/*
 * Describes the user's VIP cards as a list of cards plus a card count and a total number. Each
 * card holds its id, state, image and background URLs, expiry, free class count, record flag,
 * course type, batch number and two description strings. The outer toString prints only the count
 * and the list. Each card's toString prints only its image, id, state, record flag, free class
 * count and expiry, so the other fields do not show up in logs.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.List;

public class MyVipCardBean extends BaseBean {


    /**
     * Stored apart from vipCardList, so nothing here keeps it equal to the size of that list.
     */
    private int vipCardSize;
    private List<VipCardListBean> vipCardList;


    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Has only a getter, so it can be filled only from inside the class or by reflection.
     * Otherwise it reads 0.
     */
    private int totalNum;

    public int getVipCardSize() {
        return vipCardSize;
    }

    public void setVipCardSize(int vipCardSize) {
        this.vipCardSize = vipCardSize;
    }

    public List<VipCardListBean> getVipCardList() {
        return vipCardList;
    }

    public void setVipCardList(List<VipCardListBean> vipCardList) {
        this.vipCardList = vipCardList;
    }

    @Override
    public String toString() {
        return "MyVipCardBean{" +
                "vipCardSize=" + vipCardSize +
                ", vipCardList=" + vipCardList +
                '}';
    }

    public static class VipCardListBean {
        private String courseType;
        private String imgUrl;
        private String cardId;
        private String cardState;
        private String isRecord;
        /**
         * Counts and times are kept as strings, so callers must parse them before doing any
         * arithmetic or comparison.
         */
        private String freeClassCount;
        private String expireTime;
        private String backUrl;
        /**
         * 年卡类型描述
         */
        private String cardDetail1 = "";
        /**
         * Both description fields start as empty strings rather than null. A card built with the
         * no-argument constructor and given no value can therefore be shown directly. Passing null
         * to a setter still stores null.
         */
        private String cardDetail2 = "";
        private String batchNum;

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getFreeClassCount() {
            return freeClassCount;
        }

        public void setFreeClassCount(String freeClassCount) {
            this.freeClassCount = freeClassCount;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getCardState() {
            return cardState;
        }

        public void setCardState(String cardState) {
            this.cardState = cardState;
        }

        public String getIsRecord() {
            return isRecord;
        }

        public void setIsRecord(String isRecord) {
            this.isRecord = isRecord;
        }

        public String getBackUrl() {
            return backUrl;
        }

        public void setBackUrl(String backUrl) {
            this.backUrl = backUrl;
        }

        @Override
        public String toString() {
            return "VipCardListBean{" +
                    "imgUrl='" + imgUrl + '\'' +
                    ", cardId='" + cardId + '\'' +
                    ", cardState='" + cardState + '\'' +
                    ", isRecord='" + isRecord + '\'' +
                    ", freeClassCount='" + freeClassCount + '\'' +
                    ", expireTime='" + expireTime + '\'' +
                    '}';
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }


        public String getCardDetail1() {
            return cardDetail1;
        }

        public void setCardDetail1(String cardDetail1) {
            this.cardDetail1 = cardDetail1;
        }

        public String getCardDetail2() {
            return cardDetail2;
        }

        public void setCardDetail2(String cardDetail2) {
            this.cardDetail2 = cardDetail2;
        }

        public String getBatchNum() {
            return batchNum;
        }

        public void setBatchNum(String batchNum) {
            this.batchNum = batchNum;
        }
    }
}
