/*
 * Carries referral reward details: one page of entries with page and entry totals, several user
 * and class counters, and a recommendation URL with a title. Each entry in list holds a list of
 * CardDetail records, each giving a creation time, a card type and a user name. Only CardDetail's
 * time and type have setters. Everything else can be filled only from inside the classes or by
 * reflection, such as JSON mapping by field name.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.List;

public class RecommendPrizeDetailBean extends BaseBean {

    private int totalCount;
    private int totalPage;
    private int vipCardUserCount;
    private StudentRecommendUrl studentRecommendUrl;
    private List<RecommendPrizeDetailInner> list;

    public int getAllClassCount() {
        return allClassCount;
    }

    private int allClassCount;
    /**
     * classCount50 and classCount25 are separate counters. Nothing here ties them to
     * allClassCount, so no sum is checked.
     */
    private int classCount50;
    private int classCount25;
    private int registerCount;
    private int freeClassUserCount;

    public int getClassCount50() {
        return classCount50;
    }

    public int getRegisterCount() {
        return registerCount;
    }

    public int getFreeClassUserCount() {
        return freeClassUserCount;
    }

    public int getVipCardUserCount() {
        return vipCardUserCount;
    }

    public int getClassCount25() {
        return classCount25;
    }


    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<RecommendPrizeDetailInner> getList() {
        return list;
    }

    public StudentRecommendUrl getStudentRecommendUrl() {
        return studentRecommendUrl;
    }

    public static class StudentRecommendUrl extends BaseBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class RecommendPrizeDetailInner extends BaseBean {
        /**
         * Stays null, not empty, when an entry carries no card data.
         */
        private List<CardDetail> cardDetail;

        public List<CardDetail> getCardDetail() {
            return cardDetail;
        }
    }
    /**
     * Nested directly in RecommendPrizeDetailBean, not inside RecommendPrizeDetailInner, so it is
     * named RecommendPrizeDetailBean.CardDetail.
     */
    public static class CardDetail extends BaseBean{
        private String createTime;
        private String cardsType;
        private String userName;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCardsType() {
            return cardsType;
        }

        public void setCardsType(String cardsType) {
            this.cardsType = cardsType;
        }

        public String getUserName() {
            return userName;
        }
    }

}
