package com.sylevo.student.mobileapi.beans;

import java.util.List;

/**
 * One page of the wallet's bill flow.
 */
public class BillFlowBean extends BaseBean {
    private int totalPage;
    private List<StudentWalletRecordListBean> studentWalletRecordList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<StudentWalletRecordListBean> getStudentWalletRecordList() {
        return studentWalletRecordList;
    }

    /**
     * One wallet movement: its kind, the signed amount as shown, when, and the balance after it.
     */
    public static class StudentWalletRecordListBean extends BaseBean {
        private String typeName;
        private String showMoney;
        private String showCreateTime;
        private String balance;

        public String getTypeName() {
            return typeName;
        }

        public String getShowMoney() {
            return showMoney;
        }

        public String getShowCreateTime() {
            return showCreateTime;
        }

        public String getBalance() {
            return balance;
        }
    }
}
