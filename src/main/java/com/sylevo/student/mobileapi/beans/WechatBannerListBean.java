/*
 * Holds a list of CommonParamBean banner entries; the getter returns the same list the setter
 * stored, and it is null until set.
 */
package com.sylevo.student.mobileapi.beans;

import com.sylevo.student.HomeFirst.api.CommonParamBean;

import java.util.List;

public class WechatBannerListBean extends BaseBean {

    private List<CommonParamBean> bannersList;

    public List<CommonParamBean> getBannersList() {
        return bannersList;
    }

    public void setBannersList(List<CommonParamBean> bannersList) {
        this.bannersList = bannersList;
    }

}
