/*
 * Holds one page of mall goods: a page count and a list of goods, each with text fields and
 * getters only; totalPage is 0 and the list null until filled.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.List;

/**
 * One page of the mall's goods.
 */
public class PointCommodityListBean extends BaseBean {
    private int totalPage;
    private List<CommodityListBean> commodityList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<CommodityListBean> getCommodityList() {
        return commodityList;
    }

    /**
     * One good: titles, picture and the credits it costs.
     */
    public static class CommodityListBean extends BaseBean {
        private String commodityId;
        private String title;
        private String subTitle;
        private String mainImageUrl;
        /**
         * requiredPoints is text, so comparing it with a credit balance needs a number parsed from
         * it first; the class does no parsing.
         */
        private String requiredPoints;

        public String getCommodityId() {
            return commodityId;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getMainImageUrl() {
            return mainImageUrl;
        }

        public String getRequiredPoints() {
            return requiredPoints;
        }
    }
}
