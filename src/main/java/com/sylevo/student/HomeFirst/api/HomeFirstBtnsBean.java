package com.sylevo.student.HomeFirst.api;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

/**
 * The banners at the top of the teachers' home list.
 */
public class HomeFirstBtnsBean extends BaseBean {
    private List<CommonParamBean> bannersList;

    public List<CommonParamBean> getBannersList() {
        return bannersList;
    }
}
