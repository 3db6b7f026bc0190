package com.sylevo.student.mobileapi.orderbeans;

import com.google.gson.annotations.SerializedName;
import com.sylevo.student.mobileapi.beans.BaseBean;

/**
 * Reply to confirming an order (lessons, cards, live classes, recharges): the WeChat payment the
 * server prepared and signed.
 */
public class ConfirmOrderBean extends BaseBean {
    private WeChatEntity weChat;

    public WeChatEntity getWeChat() {
        return weChat;
    }

    /**
     * The order (odId) and the WeChat payment (wcPayId) it belongs to, with the request for the
     * WeChat app.
     */
    public static class WeChatEntity extends BaseBean {
        private String odId;
        private String wcPayId;
        private WcPay4MobileEntity wcPay4Mobile;

        public String getOdId() {
            return odId;
        }

        public String getWcPayId() {
            return wcPayId;
        }

        public WcPay4MobileEntity getWcPay4Mobile() {
            return wcPay4Mobile;
        }

        /**
         * The fields of WeChat's PayReq, as signed by the server. "package" is a Java keyword, so
         * that key is read into packageX.
         */
        public static class WcPay4MobileEntity extends BaseBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            @SerializedName("package")
            private String packageX;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
