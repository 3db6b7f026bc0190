package com.sylevo.student.mall.bean;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

/**
 * One page of the student's credit records, with the balance and the total earned.
 */
public class CreditMallDetailBean extends BaseBean {
    private String pointsBalance;
    private String totalPoints;
    private int totalCount;
    private List<CreditMallDetail> studentPointsList;

    public String getPointsBalance() {
        return pointsBalance;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<CreditMallDetail> getStudentPointsList() {
        return studentPointsList;
    }

    /**
     * One credit record. click (whether the row is expanded) and the expanded row's
     * createContentTime and nameStr are filled on the device from the record's detail request.
     */
    public static class CreditMallDetail extends BaseBean {
        private String id;
        private String createTime;
        private String typeStr;
        private String pointsStr;
        private String createContentTime;
        private String nameStr;
        private boolean click;

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTypeStr() {
            return typeStr;
        }

        public String getPointsStr() {
            return pointsStr;
        }

        public String getCreateContentTime() {
            return createContentTime;
        }

        public void setCreateContentTime(String createContentTime) {
            this.createContentTime = createContentTime;
        }

        public String getNameStr() {
            return nameStr;
        }

        public void setNameStr(String nameStr) {
            this.nameStr = nameStr;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
