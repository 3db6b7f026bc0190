package com.sylevo.student.mobileapi.beans;

import java.util.List;

/**
 * The student's wallet and the recharge offers.
 */
public class WalletInfoBean extends BaseBean {
    private WalletBean wallet;
    private List<RechargeItemsBean> rechargeItems;

    public WalletBean getWallet() {
        return wallet;
    }

    public List<RechargeItemsBean> getRechargeItems() {
        return rechargeItems;
    }

    /**
     * Balances in yuan, as text: the whole balance, the recharged balance and the balance given
     * by campaigns.
     */
    public static class WalletBean extends BaseBean {
        private String balance;
        private String rechargeBalance;
        private String giftBalance;

        public String getBalance() {
            return balance;
        }

        public String getRechargeBalance() {
            return rechargeBalance;
        }

        public String getGiftBalance() {
            return giftBalance;
        }
    }

    /**
     * One recharge offer: pay rechargeMoney, get giftMoney on top.
     */
    public static class RechargeItemsBean extends BaseBean {
        private String rechargeMoney;
        private String giftMoney;
        private String status;

        public String getRechargeMoney() {
            return rechargeMoney;
        }

        public String getGiftMoney() {
            return giftMoney;
        }

        public String getStatus() {
            return status;
        }
    }
}
