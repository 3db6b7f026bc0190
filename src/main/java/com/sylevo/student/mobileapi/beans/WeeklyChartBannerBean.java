package com.sylevo.student.mobileapi.beans;

import java.util.List;

/**
 * The latest exchanges that scroll past at the top of the mall and of the weekly ranking.
 */
public class WeeklyChartBannerBean extends BaseBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One line: its text and the good it opens.
     */
    public static class ListBean extends BaseBean {
        private String bannerText;
        private String pointsCommodityId;

        public String getBannerText() {
            return bannerText;
        }

        public String getPointsCommodityId() {
            return pointsCommodityId;
        }
    }
}
