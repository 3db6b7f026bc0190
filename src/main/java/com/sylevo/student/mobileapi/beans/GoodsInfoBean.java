package com.sylevo.student.mobileapi.beans;

import java.util.List;

/**
 * Detail of one mall good: the good, its pictures, the student's delivery address and whether the
 * student may exchange it. exchangeState is "ok", or "4101" (not enough credits) or "4102" (sold
 * out); addressState is "ok" when addressMap holds a saved address.
 */
public class GoodsInfoBean extends BaseBean {
    private PlPointsCommodityBean plPointsCommodity;
    private List<CommodityImageListBean> commodityImageList;
    private AddressMapBean addressMap;
    private String addressState;
    private String exchangeState;

    public PlPointsCommodityBean getPlPointsCommodity() {
        return plPointsCommodity;
    }

    public List<CommodityImageListBean> getCommodityImageList() {
        return commodityImageList;
    }

    public AddressMapBean getAddressMap() {
        return addressMap;
    }

    public String getAddressState() {
        return addressState;
    }

    public String getExchangeState() {
        return exchangeState;
    }

    /**
     * The good. type 0 is virtual, 1 goods that are shipped.
     */
    public static class PlPointsCommodityBean extends BaseBean {
        private String title;
        private String subTitle;
        private String markPrice;
        private String requiredPoints;
        private String introduction;
        private String notice;
        private String exchangeProcess;
        private int type;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getMarkPrice() {
            return markPrice;
        }

        public String getRequiredPoints() {
            return requiredPoints;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getNotice() {
            return notice;
        }

        public String getExchangeProcess() {
            return exchangeProcess;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * One picture of the good's banner.
     */
    public static class CommodityImageListBean extends BaseBean {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
