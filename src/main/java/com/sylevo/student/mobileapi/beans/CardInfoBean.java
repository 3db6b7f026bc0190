package com.sylevo.student.mobileapi.beans;

import java.util.List;

/**
 * The lesson cards on sale, in titled groups, with the page's background picture.
 */
public class CardInfoBean extends BaseBean {
    private String imageUrl;
    private int totalCount;
    private List<CardInnerInfoBean> vipcardManages;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<CardInnerInfoBean> getVipcardManages() {
        return vipcardManages;
    }

    /**
     * One group of cards under a title.
     */
    public static class CardInnerInfoBean extends BaseBean {
        private String listTitle;
        private List<PlVipCardManageListBean> plVipCardManageList;

        public String getListTitle() {
            return listTitle;
        }

        public List<PlVipCardManageListBean> getPlVipCardManageList() {
            return plVipCardManageList;
        }
    }

    /**
     * One card on sale: id, name, price in yuan, description and picture.
     */
    public static class PlVipCardManageListBean extends BaseBean {
        private String cardId;
        private String cardName;
        private String cardPrice;
        private String cardDetail;
        private String headUrl;

        public String getCardId() {
            return cardId;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardPrice() {
            return cardPrice;
        }

        public String getCardDetail() {
            return cardDetail;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
