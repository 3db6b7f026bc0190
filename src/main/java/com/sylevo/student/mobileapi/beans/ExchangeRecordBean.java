package com.sylevo.student.mobileapi.beans;

import java.util.List;

/**
 * The student's exchanges of credits for mall goods.
 */
public class ExchangeRecordBean extends BaseBean {
    private List<ExchangeRecordListBean> exchangeRecordList;

    public List<ExchangeRecordListBean> getExchangeRecordList() {
        return exchangeRecordList;
    }

    /**
     * One exchange. status: "0" waiting to ship, "1" shipped, "2" cancelled; type: "1" goods
     * that are shipped, "2" a virtual good redeemed with exchangeCode.
     */
    public static class ExchangeRecordListBean extends BaseBean {
        private String pointsCommodityId;
        private String title;
        private String imageUrl;
        private String exchangeTime;
        private String status;
        private String type;
        private String exchangeCode;

        public String getPointsCommodityId() {
            return pointsCommodityId;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getExchangeTime() {
            return exchangeTime;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getExchangeCode() {
            return exchangeCode;
        }
    }
}
