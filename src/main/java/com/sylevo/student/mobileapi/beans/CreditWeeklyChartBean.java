package com.sylevo.student.mobileapi.beans;

import java.util.List;

/**
 * One page of the weekly credit ranking; totalNum is the number of pages.
 */
public class CreditWeeklyChartBean extends BaseBean {
    private int totalNum;
    private List<ListBean> list;

    public int getTotalNum() {
        return totalNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One student in the ranking. rankNum and compareNum are integers as text; compareNum is the
     * change of rank since last week, negative when the student dropped.
     */
    public static class ListBean extends BaseBean {
        private String rankNum;
        private String nickName;
        private String headPortrait;
        private String totalPoints;
        private String compareNum;

        public String getRankNum() {
            return rankNum;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getTotalPoints() {
            return totalPoints;
        }

        public String getCompareNum() {
            return compareNum;
        }
    }
}
